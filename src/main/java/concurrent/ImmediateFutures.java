/*
 * Provides futures that are completed at construction, so they are already done when any caller
 * sees them. COMPLETED is one shared instance holding null.
 */
package concurrent;

import async.PendingResult;
import futures.CompletionCallback;

/** Futures that are already complete. */
public class ImmediateFutures {
    /** A result already known. */
    public static class Done extends CompletionCallback implements PendingResult {
        public Done(Object value) {
            set(value);
        }
    }

    /** Completed with null. */
    public static final PendingResult COMPLETED = new Done(null);
}
