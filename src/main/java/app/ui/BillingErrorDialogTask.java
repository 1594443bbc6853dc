package app.ui;

import android.app.Activity;
import android.app.AlertDialog;

import com.beingenious.pandahub.R;

/**
 * Shows the error of a failed billing request (kind 0) on the activity, with its response code.
 */
public class BillingErrorDialogTask implements Runnable {

    public final int kind;
    public final Activity activity;
    public final int responseCode;

    public BillingErrorDialogTask(Activity activity, int responseCode, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.responseCode = responseCode;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.error_dialog_title)
                .setMessage("Billing error " + responseCode)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
