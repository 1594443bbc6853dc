/*
 * Keeps the plans of one call in a deque: m takes them from the front, and d reports whether any
 * remain.
 */
package nn;

import java.io.IOException;
import java.util.ArrayDeque;

/**
 * Route planner of one call: the plans still to try, in order. No route source is connected
 * here, so a call whose queued plans are used up fails.
 */
public class r_2 implements v_2 {
    public HttpCall k;
    public final ArrayDeque<RoutePlan> o = new ArrayDeque<>();

    public r_2(HttpCall call) {
        this.k = call;
    }

    /** The next plan to try. */
    public RoutePlan m() throws IOException {
        if (!o.isEmpty()) {
            return o.removeFirst();
        }
        // An empty deque ends the attempts with an IOException instead of returning null.
        throw new IOException("exhausted all routes");
    }

    /** Whether another attempt is possible after the failed connection. */
    public boolean d(p_2 failedConnection) {
        // The failed connection is not consulted; only the queue decides.
        return !o.isEmpty();
    }
}
