package cf;

public class BitReader {
}
