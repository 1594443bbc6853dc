package scanning;

public class ScanState {
}
