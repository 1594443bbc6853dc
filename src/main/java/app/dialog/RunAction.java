/*
 * Adapts a Runnable into a DialogConfirmListener whose onConfirm just runs it, whatever dialog is
 * passed.
 */
package app.dialog;

import android.app.AlertDialog;

public final class RunAction implements DialogConfirmListener {

    public final Runnable action;
    public final int mode;

    public RunAction(Runnable action, int mode) {
        this.mode = mode;
        this.action = action;
    }

    @Override
    public void onConfirm(AlertDialog dialog) {
        this.action.run();
    }
}
