package scan;

public class ScanResultQueue {
}
