package capture;

import java.util.ArrayDeque;

/**
 * Runs the steps of a capture one at a time and counts the camera inputs still being processed.
 * Once a stop is requested, advance() drops the steps still queued instead of running the next.
 */
public class CaptureController {
    public int inputCount;
    public boolean stopRequested;
    public final ArrayDeque<Runnable> steps = new ArrayDeque<>();

    public void advance() {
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
