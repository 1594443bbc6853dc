/*
 * Receives Dexter's multi-permission report and continues the work that was waiting on it, chosen
 * by kind; handler holds the object that work needs and is cast to the type that kind expects. The
 * rationale hook continues the request at once, so the system dialog appears with no explanation
 * step.
 */
package app.sensing;

import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.dispatch2.DispatchRunnable;
import app.notify.ThreadHelper;
import ble.detector.BleDetectorView;
import ble.detector.BleScanCallback;
import viewer.BeaconReporter;

/**
 * What to do once runtime permissions were asked for, by kind: 2 starts the Bluetooth scan of a
 * BLE detector and the beacon reporter's detection, 3 shows the file chooser of a web view (DispatchRunnable kind 11), 5 runs the
 * waiting task in the background and 6 on the main thread. Kinds 2, 5 and 6 need every
 * permission granted; the file chooser shows either way, without the camera when it is refused.
 */
public class PermissionCallback implements MultiplePermissionsListener {
    public final Object handler;
    public final int kind;

    public PermissionCallback(Object target, int kind) {
        this.handler = target;
        this.kind = kind;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        // Any denied permission in the report makes this false.
        boolean granted = report.areAllPermissionsGranted();
        switch (kind) {
            case 2: {
                BleDetectorView detector = (BleDetectorView) handler;
                // Without the grant or a scanner no scan can start, so scanning is reset to false
                // rather than left set.
                if (!granted || detector.leScanner == null) {
                    detector.scanning = false;
                    return;
                }
                detector.scanCallback = new BleScanCallback(detector);
                // The empty filter list reports every advertiser, and low-latency mode gives the
                // fastest results at a higher battery cost.
                detector.leScanner.startScan(new ArrayList<ScanFilter>(),
                        new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build(), detector.scanCallback);
                // The beacons in range are reported while the detector scans.
                HashMap<String, String> command = new HashMap<>();
                command.put("action", "startDetect");
                BeaconReporter.getInstance().handleCommand(command);
                return;
            }
            // The whole report is passed on, because the dialog needs to know which permissions
            // were granted, not just whether all were.
            case 3:
                // The file chooser dialog, with the camera offered when it was granted.
                ThreadHelper.runOnUiThread(new DispatchRunnable(this, report, 11));
                return;
            case 5:
                // handler must be a Runnable here; when any permission is refused nothing runs and
                // nothing is reported.
                if (granted) ThreadHelper.runInBackground((Runnable) handler);
                return;
            // Kind 6 and any other unlisted kind land here, so an unknown kind also runs handler
            // as a Runnable on the main thread.
            default:
                if (granted) ThreadHelper.runOnUiThread((Runnable) handler);
        }
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
        token.continuePermissionRequest();
    }
}
