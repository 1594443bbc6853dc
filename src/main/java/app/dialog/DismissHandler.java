/*
 * Dismiss listener that clears one static dialog slot chosen by mode: 0 DialogSlot, 1
 * DeleteDialogSlot, 2 ProgressDialogSlot, 3 ConfirmDialogSlot, and any other value
 * UpdateDialogManager. Clearing the slot lets the next show task build a new dialog.
 */
package app.dialog;

import android.content.DialogInterface;

public final class DismissHandler implements DialogInterface.OnDismissListener {

    public final int mode;

    public DismissHandler(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (this.mode) {

            case 0:
                DialogSlot.dialog = null;
                break;

            case 1:
                DeleteDialogSlot.dialog = null;
                break;

            case 2:
                ProgressDialogSlot.dialog = null;
                break;

            case 3:
                ConfirmDialogSlot.dialog = null;
                break;

            default:
                UpdateDialogManager.dialog = null;
                break;
        }
    }
}
