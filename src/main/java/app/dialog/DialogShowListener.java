/*
 * Installed by DialogBuilder.create() as the AlertDialog's show listener. On show it fetches the
 * positive (-1) and negative (-2) buttons and tints each one whose color is not -1. It then
 * replaces each button's click handling with a ButtonClickListener in mode 0 or 1. A button is
 * touched only when both its text and its confirm listener are set, so a button without a listener
 * keeps AlertDialog's default dismiss-on-click.
 */
package app.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;

public final class DialogShowListener implements DialogInterface.OnShowListener {

    public final DialogBuilder builder;
    public final AlertDialog dialog;

    public DialogShowListener(DialogBuilder builder, AlertDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        DialogBuilder builder = this.builder;
        AlertDialog dialog = this.dialog;

        if (builder.positiveText != null && builder.positiveListener != null) {
            Button button = dialog.getButton(-1);

            if (builder.positiveColor != -1) {
                button.setTextColor(builder.positiveColor);
            }

            button.setOnClickListener(new ButtonClickListener(builder, dialog, 0));
        }

        if (builder.negativeText != null && builder.negativeListener != null) {
            Button button = dialog.getButton(-2);
            if (builder.negativeColor != -1) {
                button.setTextColor(builder.negativeColor);
            }
            button.setOnClickListener(new ButtonClickListener(builder, dialog, 1));
        }
    }
}
