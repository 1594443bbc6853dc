/*
 * Dialog confirm listener that pairs an action with a kind code.
 */
package jobs;

import android.app.AlertDialog;

import app.dialog.DialogConfirmListener;

// Positive button of a confirmation dialog: closes the dialog and runs the confirmed action.
public class ConfirmAction implements DialogConfirmListener {

    public final Runnable action;

    public final int kind;

    public ConfirmAction(Runnable action, int kind) {
        this.action = action;
        this.kind = kind;
    }

    @Override
    public void onConfirm(AlertDialog dialog) {
        // The dialog is dismissed before the action runs, so the action never sees it still on
        // screen; kind is kept but not read here.
        dialog.dismiss();
        action.run();
    }
}
