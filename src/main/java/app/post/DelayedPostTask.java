package app.post;

import app.ui.ScrollContainer;

/**
 * Work posted to the main thread, by kind: 15 makes the scroll container send
 * "forceGestureDetection" to its content.
 */
public class DelayedPostTask implements Runnable {

    public final Object target;
    public final int kind;

    public DelayedPostTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 15:
                ((ScrollContainer) this.target).forwardEvent("forceGestureDetection", null);
                return;
            default:
                // Kinds 19 and 20 (map view tasks) are not known
                throw new IllegalStateException("Unknown kind " + this.kind);
        }
    }
}
