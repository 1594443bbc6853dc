/*
 * Shows a dialog of simulated purchases. It inflates the simulator layout, fills in the title and
 * the active count, hides the per-purchase buttons, and wires the reset-all button to a listener
 * that holds the owner, the dialog and the activity. It builds views and shows a dialog, so it
 * must run on the UI thread.
 */
package app.alert;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.beingenious.pandahub.R;
import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity;

import app.ui.InAppPurchaseObject;
import app.ui.ResetAllClickListener;

/**
 * Development builds' stand-in for the store's subscriptions page (kind 1): the simulator dialog
 * telling how many simulated purchases are active, with its reset-all button (which clears them
 * all) and the OK button.
 */
public class SimulatorDialogTask implements Runnable {
    public final InAppPurchaseObject owner;
    public final Activity activity;
    public final String title;
    public final String okText;
    public final int activeCount;
    public final int kind;

    public SimulatorDialogTask(InAppPurchaseObject owner, Activity activity, String title, String okText, int activeCount, int kind) {
        this.owner = owner;
        this.activity = activity;
        this.title = title;
        this.okText = okText;
        this.activeCount = activeCount;
        this.kind = kind;
    }

    @Override
    public void run() {
        // A finishing activity can no longer host a new dialog window, so nothing is shown then.
        if (activity.isFinishing()) return;
        // The root is null, so the layout's root layout parameters are not applied. The view only
        // becomes the dialog's content.
        View view = LayoutInflater.from(activity).inflate(R.layout.iap_simulator_dialog, null);
        ((TextView) view.findViewById(R.id.iap_simulator_title)).setText(title);
        ((TextView) view.findViewById(R.id.iap_simulator_details)).setText("Active simulated purchases: " + activeCount);
        // Only the reset-all button of the simulator's buttons shows here.
        view.findViewById(R.id.iap_simulator_btn_success).setVisibility(View.GONE);
        view.findViewById(R.id.iap_simulator_btn_error).setVisibility(View.GONE);
        view.findViewById(R.id.iap_simulator_btn_reset).setVisibility(View.GONE);
        // OK has a null listener, so pressing it only dismisses the dialog.
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(view).setPositiveButton(okText, null).create();
        // The dialog is created first so that the reset-all listener can be handed it. The
        // activity must be a PSCProjectFolderActivity, or the cast throws ClassCastException
        // before the dialog shows.
        view.findViewById(R.id.iap_simulator_btn_reset_all).setOnClickListener(
                new ResetAllClickListener(owner, dialog, (PSCProjectFolderActivity) activity));
        dialog.show();
    }
}
