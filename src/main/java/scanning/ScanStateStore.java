package scanning;

public class ScanStateStore {
}
