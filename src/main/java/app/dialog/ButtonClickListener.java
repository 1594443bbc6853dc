/*
 * Click handler that DialogShowListener installs on an AlertDialog's buttons in place of the
 * dialog's own button handling. Mode 0 calls the builder's positiveListener and any other mode
 * calls its negativeListener, each receiving the dialog. The dialog is dismissed afterwards only
 * when the builder's autoDismiss flag is set, so listeners of dialogs built with autoDismiss false
 * must close the dialog themselves.
 */
package app.dialog;

import android.app.AlertDialog;
import android.view.View;

public final class ButtonClickListener implements View.OnClickListener {

    public final DialogBuilder builder;
    public final AlertDialog dialog;

    public final int mode;

    public ButtonClickListener(DialogBuilder builder, AlertDialog dialog, int mode) {
        this.mode = mode;
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                this.builder.positiveListener.onConfirm(this.dialog);
                if (this.builder.autoDismiss) {
                    this.dialog.dismiss();
                }
                break;
            default:
                this.builder.negativeListener.onConfirm(this.dialog);
                if (this.builder.autoDismiss) {
                    this.dialog.dismiss();
                }
        }
    }
}
