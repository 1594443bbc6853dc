/*
 * Mutable state shared between a load and whoever waits on it; the cancel flag sits in its own
 * object so it can be passed around alone.
 */
package async;

import callback.CompletedCallback;

// State of one asynchronous load: whether it completed, with which exception, whether it was
// cancelled, and who to tell.
public class FragmentHolder {

    public boolean completed;

    public Exception exception;

    public final CancelState state = new CancelState();

    public CompletedCallback completedCallback;

    // Cancellation flag of the load.
    public static class CancelState {
        /**
         * Volatile so a cancel set on one thread is seen by the thread running the load without
         * locking.
         */
        public volatile boolean cancelled;

        public boolean isCancelled() {
            return cancelled;
        }
    }
}
