/*
 * Runnable that PublicationReloadCallback posts to the UI thread. It shows a success snackbar
 * inside the project folder content view, and the snackbar's reload action is a
 * ReloadClickListener.
 */
package app.folder;

import android.view.ViewGroup;

import app.notify.SnackbarHelper;

import com.beingenious.pandahub.R;
import com.dratazo.sdk.external.PSCHelper;

import app.packages.BaseActivity;

/**
 * Shows a success notification once a publication update has been downloaded,
 * with a "Reload" action.
 */
public final class ReloadNotificationTask implements Runnable {

    public final PublicationReloadCallback owner;

    public ReloadNotificationTask(PublicationReloadCallback callback) {
        owner = callback;
    }

    @Override
    public final void run() {
        // Dismissing first keeps a single notification on screen.
        SnackbarHelper.dismissCurrent();
        BaseActivity activity = owner.activity;
        SnackbarHelper.show(activity, PSCHelper.PSCNotificationType.Success, activity.getResources().getString(R.string.updated_notification_message), -1, (ViewGroup) activity.findViewById(R.id.psc_project_folder_content), new ReloadClickListener(0), activity.getResources().getString(R.string.fab_reload));
    }
}
