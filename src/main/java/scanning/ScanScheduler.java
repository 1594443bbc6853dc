package scanning;

public class ScanScheduler {
}
