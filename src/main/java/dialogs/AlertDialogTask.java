package dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.beingenious.pandahub.R;

/**
 * Shows an error dialog (kind 4) on the activity: the message, a "Retry" button running the
 * retry action and, when there is one, a "Relaunch" button running the other action. Each action
 * is a dialog click listener or a plain runnable. Nothing is shown once the activity is finishing.
 */
public class AlertDialogTask implements Runnable {
    public final Activity activity;
    public final String message;
    public final Object retryAction;
    public final Object otherAction;
    public final int kind;

    public AlertDialogTask(Activity activity, String message, Object retryAction, Object otherAction, int kind) {
        this.activity = activity;
        this.message = message;
        this.retryAction = retryAction;
        this.otherAction = otherAction;
        this.kind = kind;
    }

    static DialogInterface.OnClickListener listener(final Object action) {
        if (action instanceof DialogInterface.OnClickListener) {
            return (DialogInterface.OnClickListener) action;
        }
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ((Runnable) action).run();
            }
        };
    }

    @Override
    public void run() {
        if (activity.isFinishing() || activity.isDestroyed()) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(R.string.error_dialog_title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.global_retry, listener(retryAction));
        if (otherAction != null) {
            builder.setNegativeButton(R.string.global_relaunch, listener(otherAction));
        }
        builder.show();
    }
}
