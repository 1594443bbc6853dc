/*
 * Ranges nearby beacons and routes each beacon's distance to the subscribed triggers that name it.
 * start marks the sensor active, then either ranges at once or asks Dexter for the missing scan
 * permissions and ranges from the callback on the main thread (PermissionCallback kind 6). The
 * scanner reports batches through l on its own thread; each beacon is posted to the main thread,
 * where onBeaconRanged matches it against subscribed AccuracyTrigger tags using names.
 */
package app.sensing;

import android.content.Context;

import com.dratazo.sdk.core.ui.manager.PSCV8Manager;
import com.karumi.dexter.Dexter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;

import app.beacons.Beacon;
import app.beacons.BeaconParser;
import app.notify.PscHelper;
import app.notify.ThreadHelper;
import app.sensor.AccuracyTrigger;
import ble.detector.BleDetectorView;
import scan.BeaconScanner;

/**
 * Ranges the beacons in reach (scan/BeaconScanner with Eddystone UID frames, as
 * viewer/BeaconReporter does) and hands each beacon's distance to the subscribed distance
 * triggers that name it (their tag is one of its identifiers).
 */
public class BeaconRangeSensor extends SensorBase implements bo.l_2 {
    public BeaconScanner scanner;

    public BeaconRangeSensor(Context context) {
        super(context);
    }

    /**
     * Starts the scan, once the scan permissions are granted (asked for as the beacon detector of a
     * ble trigger asks).
     */
    @Override
    public void start() {
        active = true;
        ArrayList<String> names = BleDetectorView.scanPermissions();
        for (String name : names) {
            // 0 is PackageManager.PERMISSION_GRANTED; the first missing permission starts one
            // request for the whole list, and the early return leaves range to the callback.
            if (context.checkSelfPermission(name) != 0) {
                Dexter.withActivity(PscHelper.getCurrentActivity()).withPermissions(names)
                        .withListener(new PermissionCallback((Runnable) this::range, 6)).onSameThread().check();
                return;
            }
        }
        range();
    }

    public void range() {
        // A stop that comes while the permission dialog is open leaves active false, so a late
        // grant does not start scanning.
        if (!active) return;
        // The scanner is built once and reused across stop and start, so the parser is added only
        // on first use.
        if (scanner == null) {
            scanner = new BeaconScanner(context);
            scanner.rangeNotifier = this;
            scanner.beaconParsers.add(new BeaconParser("s:0-1=feaa,m:2-2=00,p:3-3:-41,i:4-13,i:14-19"));
        }
        scanner.start();
    }

    @Override
    public void stop() {
        active = false;
        if (scanner != null) {
            scanner.stop();
        }
    }

    /** The ranged beacons, on the scanner's decoding thread: their distances go on on the main thread. */
    @Override
    public void l(Collection beacons) {
        for (Object beacon : beacons) {
            // Each beacon gets its own main-thread post, so triggers are updated on the main
            // thread.
            ThreadHelper.runOnUiThread(() -> onBeaconRanged((Beacon) beacon));
        }
    }

    public void onBeaconRanged(Beacon beacon) {
        // Results are dropped while subscriptions or manager is unset.
        if (subscriptions == null || manager == null) return;
        for (String id : (Set<String>) subscriptions.keySet()) {
            Object element = ((PSCV8Manager) manager).getElement(id);
            if (element instanceof AccuracyTrigger && names(beacon, ((AccuracyTrigger) element).tag)) {
                ((AccuracyTrigger) element).onAccuracyChanged(beacon.a());
            }
        }
    }

    /** Whether the tag is one of the beacon's identifiers (as text: "0x" and the hex digits). */
    public static boolean names(Beacon beacon, String tag) {
        for (Object identifier : beacon.a) {
            // Case-insensitive, so a tag "0xABCD" matches an identifier printed as "0xabcd"; a
            // null tag matches nothing.
            if (((bo.k_2) identifier).f().equalsIgnoreCase(tag)) return true;
        }
        return false;
    }
}
