package scanner;

public interface ScanCallback {
}
