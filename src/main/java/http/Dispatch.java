/*
 * Wraps a call to TaskHost.executeRequest with its request, level, download and callback, so that
 * the call can be posted to another thread.
 */
package http;

import app.analytics.service.TaskHost;
import app.callbacks.ErrorCallback;
import app.download.DownloadTask;
import app.download.Request;

// Runs a request on the client's dispatcher thread.
public class Dispatch implements Runnable {

    public final TaskHost host;
    public final Request request;
    public final int level;
    public final DownloadTask download;
    public final ErrorCallback callback;

    public Dispatch(TaskHost host, Request request, int level, DownloadTask download, ErrorCallback callback) {
        this.host = host;
        this.request = request;
        this.level = level;
        this.download = download;
        this.callback = callback;
    }

    @Override
    public void run() {
        // All the work runs on whichever thread runs this Runnable.
        host.executeRequest(request, level, download, callback);
    }
}
