package app.dialog;

import android.app.Activity;
import android.app.Dialog;

import com.beingenious.pandahub.R;
import com.dratazo.sdk.external.PSCHelper;

import handlers.UpdateCallback;

import jobs.ConfirmAction;

import java.lang.ref.WeakReference;

/**
 * Mode 0 shows the delete-channel confirmation dialog; any other mode recreates the activity.
 */
public final class DialogOrRecreateTask implements Runnable {

    public final Activity activity;
    public final int mode;

    public DialogOrRecreateTask(Activity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void run() {
        int mode = this.mode;
        Activity activity = this.activity;

        switch (mode) {
            case 0:
                // Any earlier dialog is dismissed first, and a new one is built only if none is
                // still showing, so two never stack.
                UpdateDialogHolder dialogHolder = DialogSlot.dialog;

                if (dialogHolder != null) {
                    dialogHolder.dismissDialog();
                }

                UpdateDialogHolder holder2 = DialogSlot.dialog;

                if (holder2 == null || !holder2.isDialogShowing()) {
                    // The slot is filled before building so the dismiss handler for mode 0 can
                    // clear it when this dialog closes.
                    DialogSlot.dialog = new UpdateDialogHolder(0);
                    DialogBuilder builder = new DialogBuilder(activity);
                    int red = -65536;
                    builder.positiveColor = red;
                    int gray = -7829368;
                    builder.negativeColor = gray;
                    builder.title = PSCHelper.RESOURCE().getString(R.string.delete_channel_dialog_title);
                    builder.message = PSCHelper.RESOURCE().getString(R.string.delete_channel_dialog_message);
                    builder.negativeText = PSCHelper.RESOURCE().getString(R.string.global_cancel);
                    builder.positiveText = PSCHelper.RESOURCE().getString(R.string.delete_channel_dialog_button);
                    builder.cancelable = false;
                    builder.dismissListener = new DismissHandler(0);

                    DialogConfirmListener confirmListener =
                            new ConfirmAction(
                                    activity,
                                    26
                            );

                    builder.positiveListener = confirmListener;
                    UpdateCallback updateCallback = new UpdateCallback(19);
                    builder.negativeListener = updateCallback;

                    Dialog dialog = builder.create();

                    UpdateDialogHolder holder3 = DialogSlot.dialog;
                    // Held weakly so the static slot does not keep the dialog or its activity
                    // alive.
                    WeakReference holderTarget = new WeakReference<>(dialog);
                    holder3.target = holderTarget;

                    dialog.show();
                }

                break;

            default:
                // A finishing activity is left alone; recreating it would be pointless.
                if (!activity.isFinishing()) {
                    activity.recreate();
                }
        }
    }
}
