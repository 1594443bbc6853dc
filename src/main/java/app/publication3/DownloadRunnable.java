package app.publication3;

import com.dratazo.sdk.core.publications.PSCPublicationModel;
import com.dratazo.sdk.external.PSCException;
import com.dratazo.sdk.external.PSCPublication;
import com.google.firebase.messaging.w_2;

import download.DownloadTask;
import app.parcel2.DownloadListener;
import app.publication2.Project;
import app.publication2.PublicationPrepareTask;
import app.notify.ThreadHelper;
import viewer.DelegateRegistry;
import viewer.PublicationEvent;

/**
 * Downloads one version of a publication: when the project file of the version is stored, fetches
 * its resources through PublicationPrepareTask, otherwise fails. Progress, end and failure go to the callback and, unless play is
 * disabled, to the publication delegates.
 */
public final class DownloadRunnable implements Runnable {
    public final PublicationItem item;
    public final PSCPublicationModel model;
    /** Whether the publication was already downloaded when this download started. */
    public final boolean wasDownloaded;
    public final String projectId;
    /** "updated_at" of the current project entry. */
    public final String versionKey;
    public final boolean playDisabled;
    public final PSCPublication.PSCPublicationDownloadCallback callback;
    public final DownloadTask downloadTask;
    public final String key;

    public DownloadRunnable(PublicationItem item, PSCPublicationModel model, boolean wasDownloaded, String projectId, String versionKey,
            boolean playDisabled, PSCPublication.PSCPublicationDownloadCallback callback, DownloadTask downloadTask, String key) {
        this.item = item;
        this.model = model;
        this.wasDownloaded = wasDownloaded;
        this.projectId = projectId;
        this.versionKey = versionKey;
        this.playDisabled = playDisabled;
        this.callback = callback;
        this.downloadTask = downloadTask;
        this.key = key;
    }

    @Override
    public void run() {
        final long version = this.model.getUpdatedAt();
        this.downloadTask.listener = new DownloadListener() {
            @Override
            public void onProgress(float progress) {
                if (callback != null) {
                    callback.onProgress(item);
                }
                dispatch(PublicationEvent.Progress, null);
            }

            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onComplete(item);
                }
                dispatch(PublicationEvent.Finish, null);
            }

            @Override
            public void onFailure(PSCException exception) {
                if (callback != null) {
                    callback.onError(item, exception);
                }
                dispatch(PublicationEvent.Error, exception);
            }
        };
        DownloadCallback fileReady = new DownloadCallback() {
            @Override
            public void onSuccess() {
                Project project = new Project();
                project.projectId = projectId;
                project.version = version;
                ThreadHelper.runInBackground(new PublicationPrepareTask(project, downloadTask, null));
            }

            @Override
            public void onFailure(PSCException exception) {
                downloadTask.fail(exception);
            }
        };
        // Only a version whose project file is stored can fetch its resources.
        if (w_2.J().T(version, this.projectId)) {
            fileReady.onSuccess();
        } else {
            fileReady.onFailure(new PSCException(PSCException.PSCExceptionType.Unknown));
        }
    }

    private void dispatch(PublicationEvent event, PSCException exception) {
        if (!this.playDisabled) {
            DelegateRegistry.getInstance().dispatchPublicationEvent(event, this.item, exception);
        }
    }
}
