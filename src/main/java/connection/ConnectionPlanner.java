/*
 * Decides which ConnectPlan a call tries next, and whether a connection may be retried or reused.
 * plan() takes from deferredPlans in insertion order and only then falls back to a fresh plan for
 * the fixed address. With an empty queue, every call therefore gives a new plan for the same
 * address.
 */
package connection;

import java.util.ArrayDeque;

import app.download.Connection;
import http.ServerAddress;
import http.WebUrl;
import nn.HttpCall;

/**
 * Plans the connections of one call to one server address: deferred plans are tried first, then a
 * new plan for the address.
 */
public class ConnectionPlanner {
    public final ServerAddress address;
    public final HttpCall call;
    /**
     * Callers fill this queue; plan() removes plans from its head, so they are tried in the order
     * they were added.
     */
    public final ArrayDeque<ConnectPlan> deferredPlans = new ArrayDeque<>();

    public ConnectionPlanner(ServerAddress address, HttpCall call) {
        this.address = address;
        this.call = call;
    }

    public ConnectPlan plan() {
        // pollFirst gives null on an empty deque instead of throwing, and that null selects the
        // fresh plan.
        ConnectPlan deferred = this.deferredPlans.pollFirst();
        return deferred != null ? deferred : new ConnectPlan(this.address);
    }

    /** A failed connection may be retried while the call is not canceled. */
    public boolean canRetry(Connection connection) {
        // The connection passed in is not consulted; only whether the call was canceled decides.
        return !this.call.isCanceled();
    }

    /** Whether a connection planned here can serve the URL: same host and port. */
    public boolean matchesUrl(WebUrl url) {
        WebUrl own = this.address.url;
        // Only port and host are compared, so other parts of the URL, such as its path, do not
        // affect the match.
        return own.port == url.port && own.host.equals(url.host);
    }
}
