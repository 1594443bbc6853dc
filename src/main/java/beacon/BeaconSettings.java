/*
 * Beacon settings: a storage key for each instance and a simulator slot shared by all of them.
 */
package beacon;

/**
 * Settings of the beacon scanner: the key its stored settings go under, and the beacon simulator
 * used for debug builds (none by default).
 */
public class BeaconSettings {
    public static Object simulator;

    public String key = "beacon_settings";
}
