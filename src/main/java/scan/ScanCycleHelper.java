/*
 * Collects the current cycle's beacons in a list guarded by the list's own monitor, so adds from
 * the decoder thread and the clear at the end of a cycle do not interleave. Each helper creates
 * its own MonitorStatus and does not restore it here.
 */
package scan;

import android.content.Context;

import beacon.BeaconRecord;

import java.util.ArrayList;

/**
 * The work of one scan cycle: the beacons it saw, and the monitoring status it updates.
 */
public class ScanCycleHelper {
    public final Context context;
    public final MonitorStatus monitorStatus;
    public final ArrayList<BeaconRecord> cycleBeacons = new ArrayList<>();

    public ScanCycleHelper(Context context) {
        this.context = context;
        this.monitorStatus = new MonitorStatus(context);
    }

    public static void processBeacon(ScanCycleHelper helper, BeaconRecord beacon) {
        synchronized (helper.cycleBeacons) {
            helper.cycleBeacons.add(beacon);
        }
    }

    /** Ends the cycle: its beacons are dropped. */
    public static void finishCycle(ScanCycleHelper helper) {
        synchronized (helper.cycleBeacons) {
            // The beacons are discarded, not passed on; anything that needs them must read
            // cycleBeacons before this call.
            helper.cycleBeacons.clear();
        }
    }
}
