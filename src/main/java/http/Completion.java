/*
 * Settles a DnsResolver future with either the error or the value, never both. It calls the
 * AsyncTaskBase callback only when complete reports that this call settled the future, so a future
 * that is already completed does not notify twice.
 */
package http;

import app.analytics.service.TaskHost;
import app.download.Connection;
import app.parcel2.AsyncTaskBase;
import futures.DnsResolver;

// Ends a request on the dispatcher: completes the future with the error or the value, and, if this
// completed it, tells the request's callback.
public class Completion implements Runnable {

    public final TaskHost host;
    public final AsyncTaskBase callback;
    public final DnsResolver future;
    public final Connection connection;
    public final Exception error;
    public final Object value;

    public Completion(TaskHost host, AsyncTaskBase callback, DnsResolver future, Connection connection, Exception error, Object value) {
        this.host = host;
        this.callback = callback;
        this.future = future;
        this.connection = connection;
        this.error = error;
        this.value = value;
    }

    @Override
    public void run() {
        boolean completed = future.complete(error, error == null ? value : null, null);
        if (completed && callback != null) {
            // Unlike the future, the callback receives value unchanged even when an error is
            // present.
            callback.onComplete(error, connection, value);
        }
    }
}
