package beacon;

public class BeaconRecord {
}
