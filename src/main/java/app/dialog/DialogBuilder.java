/*
 * Mutable settings object that create() turns into either a ProgressDialog or an AlertDialog.
 * Callers set public fields or use the chained setters, then call create(). The progress flag
 * picks the dialog type, and a progress dialog uses only title, message, indeterminate, cancelable
 * and the dismiss listener. Alert dialogs get their buttons without click listeners, and a
 * DialogShowListener holding this builder applies colors and ButtonClickListeners when the dialog
 * is shown, so it reads the builder's fields as they are at show time.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

public final class DialogBuilder {
    public final Context context;
    public String title;
    public String message;
    public boolean cancelable;
    public boolean autoDismiss;
    public String positiveText;
    public String negativeText;
    public DialogInterface.OnDismissListener dismissListener;
    public DialogConfirmListener positiveListener;
    public DialogConfirmListener negativeListener;
    public int positiveColor;
    public int negativeColor;
    public boolean progress;
    public boolean indeterminate;
    // A list of choices shown instead of the message, and the listener told the chosen index.
    public String[] items;
    public DialogInterface.OnClickListener itemsListener;

    public DialogBuilder(Context context) {
        this.cancelable = true;
        this.autoDismiss = true;
        // -1 marks a button color as unset, since DialogShowListener skips colors equal to -1; as
        // a result the int -1 itself can never be applied as a color.
        this.positiveColor = -1;
        this.negativeColor = -1;
        this.progress = false;
        this.indeterminate = false;
        this.context = context;
    }

    public final DialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public final DialogBuilder setItems(String[] items, DialogInterface.OnClickListener listener) {
        this.items = items;
        this.itemsListener = listener;
        return this;
    }

    /** Lets the user cancel the dialog. */
    public final DialogBuilder cancelable() {
        this.cancelable = true;
        return this;
    }

    public final DialogBuilder setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
        return this;
    }

    public final AlertDialog create() {
        ProgressDialog progressDialog;

        // The progress path ignores items, button texts, colors, confirm listeners and autoDismiss
        // entirely.
        if (this.progress) {
            progressDialog = new ProgressDialog(this.context);

            if (this.title != null) {
                progressDialog.setTitle(this.title);
            }

            if (this.message != null) {
                progressDialog.setMessage(this.message);
            }

            progressDialog.setIndeterminate(this.indeterminate);
            progressDialog.setCancelable(this.cancelable);
            if (this.dismissListener != null) {
                progressDialog.setOnDismissListener(this.dismissListener);
            }
            return progressDialog;
        }

        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this.context);

        if (this.title != null) {
            alertBuilder.setTitle(this.title);
        }

        if (this.message != null) {
            alertBuilder.setMessage(this.message);
        }
        if (this.items != null) {
            alertBuilder.setItems(this.items, this.itemsListener);
        }

        alertBuilder.setCancelable(this.cancelable);
        if (this.positiveText != null) {
            // A null click listener still creates the button for DialogShowListener to take over.
            // A button whose confirm listener is null keeps AlertDialog's default click, which
            // dismisses the dialog.
            alertBuilder.setPositiveButton(this.positiveText, null);
        }
        if (this.negativeText != null) {
            alertBuilder.setNegativeButton(this.negativeText, null);
        }
        if (this.dismissListener != null) {
            alertBuilder.setOnDismissListener(this.dismissListener);
        }
        AlertDialog dialog = alertBuilder.create();
        // Colors and click handlers are applied on show because AlertDialog returns its buttons
        // only after the dialog has been shown.
        dialog.setOnShowListener(new DialogShowListener(this, dialog));
        return dialog;
    }
}
