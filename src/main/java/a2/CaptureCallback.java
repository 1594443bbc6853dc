/*
 * Handles decoded barcodes for a screen object. barcodeResult passes the decoded text to
 * LauncherActivity.startLauncher and then finishes the activity held in target. The result-points
 * hook does nothing, and setCallback only stores the Event it is given.
 */
package a2;

import android.app.Activity;

import com.dratazo.viewer.activity.launch.LauncherActivity;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;

import java.util.List;

import scanning.Event;
import scanning.Listener;

/**
 * The scan callback of a screen (target; kind 26: the QR code scan screen). A decoded code opens
 * as a typed link does, and the screen closes. The screen only shows the possible result points in
 * its viewfinder, which the barcode view does itself, so they need nothing more here; the result
 * callback is kept for the decoded results.
 */
public class CaptureCallback implements Listener, BarcodeCallback {

    public final Object target;
    public final int kind;
    public Event callback;

    public CaptureCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void barcodeResult(BarcodeResult result) {
        // target must be an Activity; any other object makes this cast throw ClassCastException
        // before anything is launched.
        Activity activity = (Activity) this.target;
        // Continuous decoding may deliver the code again before the screen is gone.
        if (activity.isFinishing()) {
            return;
        }
        LauncherActivity.startLauncher(null, true, result.getText());
        // Finishing here is what makes isFinishing() true for any later result, so the check above
        // drops that result instead of launching twice.
        activity.finish();
    }

    @Override
    public void onResults(List points) {
    }

    @Override
    public void setCallback(Event callback) {
        this.callback = callback;
    }
}
