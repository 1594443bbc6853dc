package beacon;

/**
 * Settings of the beacon scanner: the beacon simulator used for debug builds (none by default).
 */
public class BeaconSettings {
    public static Object simulator;
}
