package beacon;

public class BeaconSettings {
}
