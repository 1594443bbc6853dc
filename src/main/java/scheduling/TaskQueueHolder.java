/*
 * A thread-safe FIFO of Items plus the dispatcher that runs them; each Item pairs a
 * System.nanoTime deadline with its action.
 */
package scheduling;

import java.util.concurrent.ConcurrentLinkedQueue;

// Items waiting for their deadline, in the order they were queued, and the dispatcher that runs
// each one once it is due.
public class TaskQueueHolder {
    // Runs an item that is due.
    public interface Dispatcher {
        void dispatch(Item item);
    }

    // One queued item: when it is due (System.nanoTime()) and what it runs.
    public static class Item {
        /**
         * Compare this value with now by subtraction (deadline minus now), because nanoTime values
         * can overflow and are only meaningful as differences.
         */
        public final long deadlineNanos;
        public final Runnable action;

        public Item(long deadlineNanos, Runnable action) {
            this.deadlineNanos = deadlineNanos;
            this.action = action;
        }
    }

    public final ConcurrentLinkedQueue<Item> pending = new ConcurrentLinkedQueue<>();
    public Dispatcher dispatcher;
}
