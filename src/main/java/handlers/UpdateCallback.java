package handlers;

import android.app.AlertDialog;

import app.dialog.DialogConfirmListener;

/**
 * The cancel button of a confirmation dialog (kinds 19 and 20): it closes the dialog.
 */
public class UpdateCallback implements DialogConfirmListener {
    public final int kind;

    public UpdateCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onConfirm(AlertDialog dialog) {
        dialog.dismiss();
    }
}
