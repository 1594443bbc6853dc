/*
 * Connects download events to a DownloadTask: progress and completion go straight to the task, and
 * errors reach it through listener. The shared instance has no task and a null listener, so only
 * report, which just logs, applies to it.
 */
package download;

import android.util.Log;

import com.dratazo.sdk.external.PSCPublication;

import app.ar.DownloadListener2;
import download.DownloadTask;
import app.download.Request;

/**
 * Reports the progress and errors of a download (the task it reports for), and logs request
 * errors (the shared instance).
 */
public class ErrorReporter implements DownloadListener2 {

    public static ErrorReporter instance;

    public final DownloadTask task;
    /** Told of the download error. */
    public Listener listener;

    /** Told of a download error. */
    public interface Listener {
        void onError(com.dratazo.sdk.external.PSCException error);
    }

    /**
     * The constructor binds listener to task.fail, so onError(e) fails the task; without a task,
     * listener stays null.
     */
    public ErrorReporter(DownloadTask task) {
        this.task = task;
        // A download error fails the task.
        this.listener = task != null ? task::fail : null;
    }

    public static synchronized ErrorReporter getInstance() {
        if (instance == null) {
            instance = new ErrorReporter(null);
        }
        return instance;
    }

    /** The download of the task is at percent in the state. */
    public void onProgress(PSCPublication.PSCPublicationDownloadState state, double percent) {
        // The percent is narrowed from double to float, and the state is stored exactly as given.
        this.task.updateState(state, (float) percent);
    }

    /** Every file of the task was downloaded (and extracted). */
    public void onFinished() {
        this.task.complete();
    }

    /** Logs the error of a request. */
    public void report(Exception error, Request request) {
        // The request is logged through its toString, and the exception's stack trace goes to
        // logcat with it.
        Log.e("ErrorReporter", "Request failed: " + request, error);
    }
}
