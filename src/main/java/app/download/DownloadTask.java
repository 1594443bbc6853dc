package app.download;

import app.parcel2.DownloadListener;
import app.tasks.DeferredTask;
import bindings.BaseTask;
import cancellables.CancelableTask;
import com.dratazo.sdk.external.PSCException;
import com.dratazo.sdk.external.PSCPublication.PSCPublicationDownloadState;
import download.DownloadManager2;
import download.DownloadStatus;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.DataSocket;
import futures.DnsResolver;
import futures.PendingOperation;
import handlers.Cancellation;

/*
Future for a connection attempt. Cancelling it also detaches and closes
the underlying task and cancels the pending operation.
*/

public final class DownloadTask extends DnsResolver {
    public CancelableTask task;
    public DeferredTask source;
    public PendingOperation request;

    // The download of a project or of modules: its key, what it fetches and where it stands.
    public String key;
    public String uid;
    public String projectId;
    public long version;
    public ArrayList resources;
    public ArrayList urls;
    // Run once the download completed (a Runnable or a BaseTask).
    public Object callback;
    public DownloadListener listener;
    public DownloadManager2 manager = new DownloadManager2();
    public DownloadStatus status = DownloadStatus.None;
    public PSCPublicationDownloadState state = PSCPublicationDownloadState.None;
    public float progress;
    public boolean loaded;
    public boolean finished;
    public DataSocket socket;
    public Object timeout;
    public PendingOperation timeoutTask;
    // The middleware's pending connect, cancelled with this download.
    public PendingOperation attached;

    public DownloadTask() {
    }

    public DownloadTask(String key, String projectId, long version, boolean unused) {
        this.key = key;
        this.projectId = projectId;
        this.version = version;
    }

    // The registry key of a download: the project id or the sorted module ids, then the version.
    public static String buildKey(long version, String projectId, List moduleIds) {
        StringBuilder sb = new StringBuilder();
        if (projectId != null) {
            sb.append(projectId);
        }
        if (moduleIds != null) {
            ArrayList sorted = new ArrayList(moduleIds);
            Collections.sort(sorted);
            for (int i = 0; i < sorted.size(); i++) {
                sb.append(i == 0 ? "" : ",").append(sorted.get(i));
            }
        }
        return sb.append('@').append(version).toString();
    }

    // Starts a download that has not begun yet.
    public void start() {
        if (status == DownloadStatus.None) {
            status = DownloadStatus.Creating;
            prepareDownload();
        }
    }

    public void prepare() {
        updateState(PSCPublicationDownloadState.Preparing, 0.0F);
    }

    public void prepareDownload() {
        prepare();
    }

    public void onDownloading() {
        updateState(PSCPublicationDownloadState.Downloading, progress);
    }

    public void resumeDownload() {
        onDownloading();
    }

    public void updateState(PSCPublicationDownloadState state, float progress) {
        this.state = state;
        this.progress = progress;
        notifyStatus();
    }

    // Tells the listener the progress of the current state.
    public void notifyStatus() {
        if (listener != null) {
            listener.onProgress(progress);
        }
    }

    public void onStatusChanged() {
        notifyStatus();
    }

    // The download is over: state Finished, the listener is told and the callback runs.
    public void complete() {
        finished = true;
        state = PSCPublicationDownloadState.Finished;
        progress = 100.0F;
        if (listener != null) {
            listener.onSuccess();
        }
        if (callback instanceof Runnable) {
            ((Runnable) callback).run();
        } else if (callback instanceof BaseTask) {
            ((BaseTask) callback).execute();
        }
    }

    public void fail(PSCException error) {
        finished = true;
        state = PSCPublicationDownloadState.None;
        if (listener != null) {
            listener.onFailure(error);
        }
    }


    // Links the middleware's pending connect, so cancelling the download calls it off.
    public void attach(PendingOperation pending) {
        this.attached = pending;
    }

    @Override
    public boolean cancel() {
        // Only the first successful cancel goes on to tear down the task and pending operation; a
        // repeated call returns false and touches nothing.
        if (!super.cancel()) {
            return false;
        } else {
            if (this.task != null) {
                this.task.cancelWith(new Cancellation(7));
                this.task.close();
            }

            // Read into a local once so the null check and the cancel call act on the same
            // reference.
            if (this.attached != null) {
                this.attached.cancel();
            }
            PendingOperation pending = this.request;
            if (pending != null) {
                pending.cancel();
            }
            return true;
        }
    }
}
