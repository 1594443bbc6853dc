/*
 * Runnable with two behaviors chosen by mode. Mode 0 shows a delete-channel confirmation dialog
 * tracked in DialogSlot, using the same dismiss-then-check steps as DeleteDialogTask. On confirm
 * it runs a ConfirmAction wrapping LauncherTask(2), and DismissHandler mode 0 clears the slot. Any
 * other mode recreates the activity unless it is finishing. On SDK 28 and up it calls recreate()
 * directly. Below that it goes through the reflective members held in ActivityRelaunch when they
 * are available, and falls back to plain recreate() when they are not.
 */
package app.dialog;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Build;
import android.os.Handler;

import com.beingenious.pandahub.R;
import com.dratazo.sdk.external.PSCHelper;

import app.maptiles.ActivityRelaunch;
import app.maptiles.ActivityRelaunchCallbacks;

import app.launcher.LauncherTask;

import handlers.UpdateCallback;

import jobs.ConfirmAction;

import app.concurrent2.DelayedRender;

import tasks.DispatchRunnable;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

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
                UpdateDialogHolder dialogHolder = DialogSlot.dialog;

                if (dialogHolder != null) {
                    dialogHolder.dismissDialog();
                }

                UpdateDialogHolder holder2 = DialogSlot.dialog;

                // A new dialog is built only when the slot is empty or its holder reports no
                // dialog showing; otherwise the existing dialog stays as it is.
                if (holder2 == null || !holder2.isDialogShowing()) {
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
                    // The dialog is not cancelable, but autoDismiss keeps its default of true, so
                    // either button dismisses it after the listener runs, and DismissHandler then
                    // clears DialogSlot.
                    builder.cancelable = false;
                    builder.dismissListener = new DismissHandler(0);

                    DialogConfirmListener confirmListener =
                            new ConfirmAction(
                                    new LauncherTask(2),
                                    26
                            );

                    builder.positiveListener = confirmListener;
                    UpdateCallback updateCallback = new UpdateCallback(19);
                    builder.negativeListener = updateCallback;

                    Dialog dialog = builder.create();

                    UpdateDialogHolder holder3 = DialogSlot.dialog;
                    WeakReference holderTarget = new WeakReference<>(dialog);
                    // The holder keeps only a weak reference to the dialog, as in
                    // DeleteDialogTask.
                    holder3.target = holderTarget;

                    dialog.show();
                }

                break;

            default:
                if (!activity.isFinishing()) {
                    Handler mainHandler = ActivityRelaunch.mainHandler;
                    Method relaunchMethod = ActivityRelaunch.relaunchMethod;
                    int sdkInt = Build.VERSION.SDK_INT;

                    // From SDK 28 on, plain recreate() is used with no reflection at all.
                    if (sdkInt >= 28) {
                        activity.recreate();
                    } else {
                        // On SDK 26 and 27 the reflective route needs relaunchMethod. On every SDK
                        // below 28 it also needs at least one of the two stop methods. If these
                        // checks fail, the code goes straight to recreate() below.
                        if ((sdkInt != 26 && sdkInt != 27 || relaunchMethod != null)
                                && (ActivityRelaunch.legacyStopMethod != null || ActivityRelaunch.stopMethod != null)) {
                            try {
                                // Token and activity thread are read reflectively from the
                                // activity; if either is null, the code falls through to plain
                                // recreate().
                                Object token = ActivityRelaunch.tokenField.get(activity);

                                if (token != null) {
                                    Object activityThread = ActivityRelaunch.activityThreadField.get(activity);

                                    if (activityThread != null) {
                                        Application application = activity.getApplication();
                                        ActivityRelaunchCallbacks callbacks = new ActivityRelaunchCallbacks(activity);
                                        // The lifecycle callbacks are registered, and a
                                        // DispatchRunnable carrying them and the token is posted
                                        // to the main handler, before the relaunch call is made.
                                        application.registerActivityLifecycleCallbacks(callbacks);
                                        mainHandler.post(new DispatchRunnable(callbacks, token, 29));
                                        boolean relaunchByReflection = sdkInt == 26 || sdkInt == 27;

                                        try {
                                            if (relaunchByReflection) {
                                                // On SDK 26 and 27, relaunchMethod is invoked on the
                                                // activity thread object with nine arguments: the
                                                // token, a config-change value of 0, false for three
                                                // flags and null for the rest.
                                                Integer configChanges = 0;
                                                Object[] args = new Object[9];
                                                args[0] = token;
                                                args[1] = null;
                                                args[2] = null;
                                                args[3] = configChanges;
                                                Boolean no = Boolean.FALSE;
                                                args[4] = no;
                                                args[5] = null;
                                                args[6] = null;
                                                args[7] = no;
                                                args[8] = no;
                                                relaunchMethod.invoke(activityThread, args);
                                            } else {
                                                activity.recreate();
                                            }
                                        } finally {
                                            // The finally block posts DelayedRender with the
                                            // application and callbacks whether or not the
                                            // relaunch call threw. If it threw, the exception
                                            // reaches the catch below, and plain recreate() runs
                                            // as well.
                                            mainHandler.post(new DelayedRender(application, callbacks, 28));
                                        }

                                        // Returning here skips the fallback recreate() once the
                                        // reflective or direct relaunch has completed without
                                        // throwing.
                                        return;
                                    }
                                }
                            } catch (Throwable e) {
                                // falls back to a plain recreate below
                            }
                        }

                        // Reached when the reflective preconditions fail, when the token or
                        // activity thread is null, or when anything in the reflective path threw.
                        activity.recreate();
                    }
                }
        }
    }
}
