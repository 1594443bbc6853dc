/*
 * A thin wrapper over GoogleApiAvailability: both methods delegate to its shared instance, and
 * INSTANCE lets callers share one checker.
 */
package playservices;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.google.android.gms.common.GoogleApiAvailability;

/** Tells whether Google Play services can be used on this device. */
public class AvailabilityChecker {
    /** Result code: Play services are missing. */
    public static final int SERVICE_MISSING = 1;

    public static final AvailabilityChecker INSTANCE = new AvailabilityChecker();

    /** 0 when Play services of at least minVersion are available, otherwise an error code. */
    public int availabilityCode(Context context, int minVersion) {
        // ConnectionResult.SUCCESS is 0; any other code, such as SERVICE_MISSING, can be handed to
        // getErrorDialog.
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context, minVersion);
    }

    /** A dialog telling the user that Play services are not available. */
    public Dialog getErrorDialog(Activity activity, int errorCode, int requestCode, DialogInterface.OnCancelListener cancelListener) {
        // Can return null for codes that have no dialog; cancelListener is called if the user
        // cancels it.
        return GoogleApiAvailability.getInstance().getErrorDialog(activity, errorCode, requestCode, cancelListener);
    }
}
