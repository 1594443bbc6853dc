package scan;

public class BeaconScanner {
}
