package scan;

public class ScanCycleHelper {
}
