package app.download;

import app.tasks.DeferredTask;
import cancellables.CancelableTask;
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

    public DataSocket socket;
    public Object timeout;
    public PendingOperation timeoutTask;
    // The middleware's pending connect, cancelled with this download.
    public PendingOperation attached;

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
