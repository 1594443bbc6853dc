// Stand-in for the Play-services availability check: no Play services here, so every check
// reports them missing.
package playservices;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/** Tells whether Google Play services can be used on this device. */
public class AvailabilityChecker {
    /** Result code: Play services are missing. */
    public static final int SERVICE_MISSING = 1;

    public static final AvailabilityChecker INSTANCE = new AvailabilityChecker();

    /** 0 when Play services of at least minVersion are available, otherwise an error code. */
    public int availabilityCode(Context context, int minVersion) {
        return SERVICE_MISSING;
    }

    /** A dialog telling the user that Play services are not available. */
    public Dialog getErrorDialog(Activity activity, int errorCode, int requestCode, DialogInterface.OnCancelListener cancelListener) {
        return new AlertDialog.Builder(activity)
                .setMessage("Google Play services are not available on this device.")
                .setOnCancelListener(cancelListener)
                .create();
    }
}
