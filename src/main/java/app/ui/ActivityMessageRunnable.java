/*
 * Shows one message on a project folder activity, chosen by the kind code fixed at construction,
 * and is meant to be posted so the work runs on the UI thread. Kind 0 shows an alert dialog with
 * the ar_not_supported title and message. Kinds 1 to 3 show short toasts about saving a file, and
 * kind 4 shows a long toast. Any other kind hands control to the activity's push-notification
 * handling.
 */
package app.ui;

import android.content.Intent;
import android.widget.Toast;

import com.beingenious.pandahub.R;
import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity;
import com.dratazo.sdk.core.ui.activity.webview.PSCWebViewActivity;

import app.holder.AlertBuilder;
import app.dispatch2.AlertParams;

public final class ActivityMessageRunnable implements Runnable {
    public final int kind;
    public final PSCProjectFolderActivity activity;

    public ActivityMessageRunnable(final PSCProjectFolderActivity activity, final int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // The default branch is listed first, but a switch picks by value, so only kinds
            // outside 0 to 4 reach it.
            default: {
                this.activity.handlePushNotification();
                return;
            }
            case 0: {
                // Any exception while building or showing the dialog is swallowed, so run still
                // returns normally and the caller's thread is not interrupted.
                try {
                    AlertBuilder builder = new AlertBuilder(activity);
                    AlertParams params = builder.params;
                    // Both texts are read through the context held in the builder's params and
                    // stored there before prepare, create and show are called in that order.
                    params.title = params.context.getText(R.string.ar_not_supported_title);
                    params.message = params.context.getText(R.string.ar_not_supported_message);
                    builder.prepare().create().show();
                } catch (Exception ignored) {
                }
                return;
            }
            case 1: {
                final PSCProjectFolderActivity pscProjectFolderActivity = activity;
                final int defaultValue = PSCProjectFolderActivity.defaultValue;
                Toast.makeText(pscProjectFolderActivity, R.string.file_save_success, Toast.LENGTH_SHORT).show();
                return;
            }
            case 2: {
                final PSCProjectFolderActivity pscProjectFolderActivity2 = activity;
                final int defaultValue2 = PSCProjectFolderActivity.defaultValue;
                // Kinds 2 and 3 show the same error text.
                Toast.makeText(pscProjectFolderActivity2, R.string.file_save_error, Toast.LENGTH_SHORT).show();
                return;
            }
            case 3: {
                final PSCProjectFolderActivity pscProjectFolderActivity3 = activity;
                final int defaultValue3 = PSCProjectFolderActivity.defaultValue;
                Toast.makeText(pscProjectFolderActivity3, R.string.file_save_error, Toast.LENGTH_SHORT).show();
                return;
            }
            case 4: {
                final Intent intent = PSCWebViewActivity.webIntent;
                // This text is a literal and not a string resource, so it is not localised.
                Toast.makeText(this.activity, "No Application Available to View the File", Toast.LENGTH_LONG).show();
                return;
            }
        }
    }
}
