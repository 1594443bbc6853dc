/*
 * A future that remembers the download it depends on; when cancelled, DnsResolver calls cleanup,
 * which cancels that linked parent if link was called.
 */
package future;

import futures.DnsResolver;
import futures.PendingOperation;

// The future of a request's result (the parsed body); cancelling it cancels the linked download.
public class ResultFuture extends DnsResolver implements Lookup {

    public PendingOperation parent;

    @Override
    public void link(PendingOperation parent) {
        this.parent = parent;
    }

    @Override
    public void cleanup() {
        if (parent != null) {
            parent.cancel();
        }
    }
}
