package app.dialog;

import android.app.AlertDialog;

/**
 * Callback for a dialog button press, given the dialog that owns it.
 */
public interface DialogConfirmListener {
    /**
     * Called when a dialog button is pressed.
     *
     * @param dialog The dialog whose button was pressed.
     */
    void onConfirm(AlertDialog dialog);
}
