package app.beacon;

public class ScanPacket {
}
