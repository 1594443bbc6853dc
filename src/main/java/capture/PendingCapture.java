/*
 * Holds a first-in, first-out queue of steps; each advance() call runs at most one, and an empty
 * queue makes advance() do nothing.
 */
package capture;

import java.util.ArrayDeque;

/**
 * A capture waiting to run its steps, one at a time. Once a stop is requested, advance() drops the
 * steps still queued instead of running the next.
 */
public class PendingCapture {
    public boolean stopRequested;
    public final ArrayDeque<Runnable> steps = new ArrayDeque<>();

    public void advance() {
        // The flag stays set, so steps queued after a stop are cleared by the next advance() and
        // never run.
        if (this.stopRequested) {
            this.steps.clear();
            return;
        }
        Runnable next = this.steps.poll();
        if (next != null) {
            next.run();
        }
    }
}
