/*
 * Shows a non-cancelable, indeterminate progress dialog with the synchronizing message, and keeps
 * a handle to it in the static ConfirmDialogSlot so other code can dismiss it later. run() first
 * dismisses whatever the slot holds, then installs a fresh UpdateDialogHolder, then builds,
 * registers and shows the new dialog.
 */
package app.dispatch2;

import android.app.Dialog;
import android.content.Context;

import com.beingenious.pandahub.R;
import com.dratazo.sdk.external.PSCHelper;

import java.lang.ref.WeakReference;

import app.dialog.ConfirmDialogSlot;
import app.dialog.DialogBuilder;
import app.dialog.DismissHandler;
import app.dialog.UpdateDialogHolder;

// A UI-thread action on a context. Kind 3 is posted when a channel synchronization starts: it
// shows the synchronizing dialog, which LauncherTask kind 3 dismisses when the sync ends.
public class ContextAction implements Runnable {
    public final Context context;
    public final int kind;

    public ContextAction(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Any dialog already in the shared slot is dismissed before a new one is built.
        UpdateDialogHolder holder = ConfirmDialogSlot.dialog;
        if (holder != null) {
            holder.dismissDialog();
        }
        // The slot is read again because the dismissal may have changed it, since mode-3 dismiss
        // handlers clear the slot.
        holder = ConfirmDialogSlot.dialog;
        // Only one synchronizing dialog shows at a time.
        if (holder != null && holder.isDialogShowing()) {
            return;
        }
        // The new holder goes into the slot before the dialog exists, and its target is filled
        // only after create().
        ConfirmDialogSlot.dialog = new UpdateDialogHolder(0);

        DialogBuilder builder = new DialogBuilder(context);
        builder.progress = true;
        builder.indeterminate = true;
        builder.cancelable = false;
        builder.message = PSCHelper.RESOURCE().getString(R.string.download_state_synchronizing);
        // Mode 3 clears the confirm slot when this dialog is dismissed.
        builder.dismissListener = new DismissHandler(3);
        Dialog dialog = builder.create();
        // Weak reference so the static slot never pins the dialog or activity in memory.
        ConfirmDialogSlot.dialog.target = new WeakReference<>(dialog);
        // The dialog is shown only after the weak target is set, so a dismissal that goes through
        // the slot already finds this dialog.
        dialog.show();
    }
}
