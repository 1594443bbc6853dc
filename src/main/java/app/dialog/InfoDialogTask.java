package app.dialog;

import android.app.Activity;

import com.beingenious.pandahub.R;

import app.ui.InAppPurchaseObject;

/**
 * Shows an information dialog (title, message and an OK button) on the activity; run on its UI
 * thread.
 */
public class InfoDialogTask implements Runnable {
    public final InAppPurchaseObject owner;
    public final Activity activity;
    public final String title;
    public final String message;
    public final int kind;

    public InfoDialogTask(InAppPurchaseObject owner, Activity activity, String title, String message, int kind) {
        this.owner = owner;
        this.activity = activity;
        this.title = title;
        this.message = message;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (this.activity.isFinishing()) {
            return;
        }
        DialogBuilder builder = new DialogBuilder(this.activity);
        builder.title = this.title;
        builder.message = this.message;
        builder.cancelable = true;
        builder.positiveText = this.activity.getString(R.string.global_ok);
        builder.create().show();
    }
}
