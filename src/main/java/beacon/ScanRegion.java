package beacon;

public class ScanRegion {
}
