package scan;

public class ScanSettings2 {
}
