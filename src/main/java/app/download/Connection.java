/*
 * Tracks one response's state: the constructor sets final references to the host, the requests,
 * the task and the error reporting, while the headers, status, body, completion and data handler
 * slots are filled in as the response arrives. closed starts false, and fail() closes before it
 * hands the error to the task, so isOpen() already reports false while the failure is handled.
 */
package app.download;

import app.analytics.service.TaskHost;
import app.callbacks.ErrorCallback;
import app.multi.SurfaceSyncHolder;
import java.util.concurrent.CopyOnWriteArrayList;
import net.DataSocket;

// The response side of one request on an open socket: the response headers, the handlers of the
// body and of completion, and the download task it reports to.
public class Connection {
    public final TaskHost host;
    public final Request request;
    public final DownloadTask task;
    public final Request original;
    public final ErrorCallback callback;
    public final ErrorResult handle;
    public final int priority;
    public DataSocket socket;
    // Kind-24 holder: the response headers.
    public SurfaceSyncHolder headers = new SurfaceSyncHolder(24);
    // HTTP status code of the response.
    public int responseCode;
    // Receives the body data.
    public Object body;
    // Told when the body has ended.
    public Object completion;
    // Handler the socket's data goes to.
    public Object dataCallback;
    public final Listeners listeners = new Listeners();
    public boolean closed;

    public Connection(TaskHost host, Request request, DownloadTask task, Request original, ErrorCallback callback, ErrorResult handle, int priority) {
        this.host = host;
        this.request = request;
        this.task = task;
        this.original = original;
        this.callback = callback;
        this.handle = handle;
        this.priority = priority;
    }

    // The download listeners told about this response.
    public static class Listeners {
        /**
         * A copy-on-write list, so listeners can be iterated while others are added or removed
         * without a ConcurrentModificationException.
         */
        public final CopyOnWriteArrayList items = new CopyOnWriteArrayList();
    }

    public boolean isOpen() {
        return !closed;
    }

    public void close() {
        // Calling this again changes nothing. It only sets the flag and does not touch the socket.
        closed = true;
    }

    // Ends the response with an error: the connection closes and the task fails.
    public void fail(Exception error) {
        close();
        // The task is always given null for the two extra arguments here.
        task.fail(error, null, null);
    }
}
