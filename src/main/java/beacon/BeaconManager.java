package beacon;

public class BeaconManager {
}
