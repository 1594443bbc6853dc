package beacon;

/**
 * One beacon seen by a scan cycle.
 */
public class BeaconRecord {
}
