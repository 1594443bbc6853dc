/*
 * Shows a delete confirmation dialog built with DialogBuilder and tracked in DeleteDialogSlot, so
 * that at most one is open at a time. Any dialog already in the slot is dismissed first. A fresh
 * holder is stored before the dialog is built, and after create() the holder's target gets a weak
 * reference to the new dialog. The delete button runs a ConfirmAction around the given
 * CacheCheckTask, cancel runs an UpdateCallback, and any dismissal clears the slot through
 * DismissHandler mode 1.
 */
package app.dialog;

import android.app.Dialog;

import com.beingenious.pandahub.R;
import com.dratazo.sdk.external.PSCHelper;
import com.dratazo.viewer.activity.settings.PublicationSettingsActivity;

import colors.ColorResolver;

import handlers.UpdateCallback;

import jobs.ConfirmAction;

import app.publication.CacheCheckTask;

import java.lang.ref.WeakReference;

public final class DeleteDialogTask implements Runnable {
    public final PublicationSettingsActivity activity;
    public final CacheCheckTask callback;

    public DeleteDialogTask(PublicationSettingsActivity activity, CacheCheckTask callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Close previous dialog
        UpdateDialogHolder deleteDialogStatic = DeleteDialogSlot.dialog;

        if (deleteDialogStatic != null) {
            deleteDialogStatic.dismissDialog();
        }

        UpdateDialogHolder deleteDialogStatic2 = DeleteDialogSlot.dialog;

        // The slot is read afresh; if it still holds a holder whose dialog reports showing, no
        // second dialog is opened.
        if (deleteDialogStatic2 != null && deleteDialogStatic2.isDialogShowing()) {
            return;
        }

        DeleteDialogSlot.dialog = new UpdateDialogHolder(0);

        DialogBuilder dialogBuilder = new DialogBuilder(activity);
        ColorResolver.resolveColor(activity, R.color.red);
        dialogBuilder.negativeColor = -7829368;
        dialogBuilder.title = PSCHelper.RESOURCE().getString(R.string.delete_dialog_title);
        dialogBuilder.message = PSCHelper.RESOURCE().getString(R.string.delete_dialog_content);
        dialogBuilder.cancelable = false;
        // With autoDismiss off, tapping either button only calls its listener and leaves the
        // dialog open, and cancelable false also blocks back-press dismissal.
        dialogBuilder.autoDismiss = false;
        DismissHandler dimissca = new DismissHandler(1);
        dialogBuilder.dismissListener = dimissca;
        dialogBuilder.negativeText = PSCHelper.RESOURCE().getString(R.string.global_cancel);
        dialogBuilder.positiveText = PSCHelper.RESOURCE().getString(R.string.global_delete);

        int redColorValue = ColorResolver.resolveColor(activity, R.color.red);

        // The positive text uses the resolved red while negativeColor is a fixed color int;
        // DialogShowListener applies either one only when it differs from -1.
        dialogBuilder.positiveColor = redColorValue;
        ConfirmAction conf = new ConfirmAction(callback, 27);
        dialogBuilder.positiveListener = conf;
        UpdateCallback cancelCallback = new UpdateCallback(20);
        dialogBuilder.negativeListener = cancelCallback;
        Dialog dialog = dialogBuilder.create();

        UpdateDialogHolder deleteDialogStatic4 = DeleteDialogSlot.dialog;
        // The static slot reaches the dialog only through a weak reference, so that field alone
        // does not keep the dialog from being collected.
        WeakReference weakDialog = new WeakReference<>(dialog);
        deleteDialogStatic4.target = weakDialog;

        dialog.show();
    }
}
