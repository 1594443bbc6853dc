/*
 * Tracks one download's identity, progress and outcome, and reports them to its listener. start
 * moves status from None to Creating only once. Progress changes go through updateState, which
 * stores the state and percent and tells the listener. complete and fail both mark the task
 * finished and take it out of DownloadRegistry before telling the listener, so a new task can be
 * filed for the same key. cancel disconnects the manager's connections and ends the task through
 * fail.
 */
package download;

import app.parcel2.DownloadListener;
import bindings.BaseTask;
import com.dratazo.sdk.external.PSCException;
import com.dratazo.sdk.external.PSCPublication.PSCPublicationDownloadState;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The download of a project or of modules: its key, what it fetches and where it stands. */
public class DownloadTask {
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
    /**
     * Gates start(): only the None status lets a download begin.
     */
    public DownloadStatus status = DownloadStatus.None;
    /**
     * The download state reported outward; a failure sets it back to None.
     */
    public PSCPublicationDownloadState state = PSCPublicationDownloadState.None;
    /**
     * A percentage from 0 to 100; complete sets it to 100.
     */
    public float progress;
    public boolean loaded;
    /**
     * Set by complete and by fail; once it is true, cancel refuses to act.
     */
    public boolean finished;

    public DownloadTask() {
    }

    public DownloadTask(String key, String projectId, long version, boolean loaded) {
        this.loaded = loaded;
        this.key = key;
        this.projectId = projectId;
        this.version = version;
    }

    // The registry key of a download: the project id or the sorted module ids, then the version.
    public static String buildKey(long version, String projectId, List moduleIds) {
        // For example, version 3 with no project and modules [b, a] gives "a,b@3", and project p1
        // with no modules gives "p1@3".
        StringBuilder sb = new StringBuilder();
        if (projectId != null) {
            sb.append(projectId);
        }
        if (moduleIds != null) {
            ArrayList sorted = new ArrayList(moduleIds);
            // Module ids must be mutually Comparable, or the sort throws ClassCastException.
            Collections.sort(sorted);
            for (int i = 0; i < sorted.size(); i++) {
                sb.append(i == 0 ? "" : ",").append(sorted.get(i));
            }
        }
        // The version always ends the key, so the same project at another version is filed under a
        // separate key.
        return sb.append('@').append(version).toString();
    }

    // Starts a download that has not begun yet.
    public void start() {
        // A second start() call does nothing, because status is no longer None.
        if (status == DownloadStatus.None) {
            status = DownloadStatus.Creating;
            prepareDownload();
        }
    }

    public void prepare() {
        // Preparing always restarts progress at 0.
        updateState(PSCPublicationDownloadState.Preparing, 0.0F);
    }

    public void prepareDownload() {
        prepare();
    }

    public void onDownloading() {
        // Keeps the current progress rather than resetting it.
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
            // Only the progress is passed, so the listener is not told which state the task is in.
            listener.onProgress(progress);
        }
    }

    public void onStatusChanged() {
        notifyStatus();
    }

    // The download is over: state Finished, the listener is told and the callback runs.
    public void complete() {
        finished = true;
        // Removed before the listener and callback run, so a callback that starts the same
        // download again finds no old entry.
        DownloadRegistry.getInstance().remove(this);
        state = PSCPublicationDownloadState.Finished;
        // Set directly, so the listener gets onSuccess but no final onProgress(100).
        progress = 100.0F;
        if (listener != null) {
            listener.onSuccess();
        }
        // A callback of any other type, or a null callback, is skipped.
        if (callback instanceof Runnable) {
            ((Runnable) callback).run();
        } else if (callback instanceof BaseTask) {
            ((BaseTask) callback).execute();
        }
    }

    public void fail(PSCException error) {
        finished = true;
        DownloadRegistry.getInstance().remove(this);
        // Unlike complete, this leaves progress as it was and only sets the state back.
        state = PSCPublicationDownloadState.None;
        if (listener != null) {
            listener.onFailure(error);
        }
    }

    // Stops a running download: its open connections are closed and it ends without success.
    // False when it was already over.
    public boolean cancel() {
        // finished covers both complete and fail; for example, a second cancel call returns false.
        if (finished) {
            return false;
        }
        // The manager's other files stop at their next read and its end is not reported.
        manager.failed.set(true);
        // The list is locked so that no connection can be added or removed while the connections
        // are being disconnected.
        synchronized (manager.activeConnections) {
            for (Object connection : manager.activeConnections) {
                ((java.net.HttpURLConnection) connection).disconnect();
            }
        }
        // Ends as a failure by the user, which refreshes the row without an error message.
        fail(new PSCException(PSCException.PSCExceptionType.CanceledByUser));
        return true;
    }
}
