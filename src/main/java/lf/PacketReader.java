package lf;

public class PacketReader {
}
