/*
 * Dialog button listener that always dismisses the dialog. When it is built with a LauncherTask,
 * it runs that task afterwards; the task constructor fixes kind at 21.
 */
package handlers;

import android.app.AlertDialog;

import app.dialog.DialogConfirmListener;
import app.launcher.LauncherTask;

/**
 * The cancel button of a confirmation dialog (kinds 19 and 20): it closes the dialog. The "later"
 * button of the update dialog also runs its laterAction once the dialog is closed.
 */
public class UpdateCallback implements DialogConfirmListener {
    public final int kind;
    public LauncherTask laterAction;

    public UpdateCallback(int kind) {
        this.kind = kind;
    }

    public UpdateCallback(LauncherTask laterAction) {
        this(21);
        this.laterAction = laterAction;
    }

    @Override
    public void onConfirm(AlertDialog dialog) {
        dialog.dismiss();
        // Instances built from a kind alone have no task, so they only dismiss.
        if (this.laterAction != null) {
            this.laterAction.run();
        }
    }
}
