package app.alert;

import android.app.Activity;

import app.dialog.DialogBuilder;
import app.ui.InAppPurchaseObject;

/**
 * Development builds' stand-in for the store's subscriptions page (kind 1): a dialog telling how
 * many simulated purchases are active, closed with the OK button.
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
        if (activity.isFinishing()) return;
        DialogBuilder builder = new DialogBuilder(activity);
        builder.title = title;
        builder.message = "Active simulated purchases: " + activeCount;
        builder.cancelable = true;
        builder.positiveText = okText;
        builder.create().show();
    }
}
