package app.folder;

import app.notify.ThreadHelper;

import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity;
import com.dratazo.sdk.external.PSCPublication;

/**
 * Download callback that, once a publication download completes, posts a
 * {@link ReloadNotificationTask} to show a success notification.
 */
public final class PublicationReloadCallback extends PSCPublication.PSCPublicationDownloadCallback {

    public final PSCProjectFolderActivity activity;

    public PublicationReloadCallback(PSCProjectFolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(PSCPublication publication) {
        ThreadHelper.runOnUiThread(new ReloadNotificationTask(this));
    }
}
