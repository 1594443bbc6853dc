/*
 * Bridges CallbackFuture to PendingResult. wrap returns the future itself when it already is one;
 * otherwise it returns a Following that copies the result, failure or cancellation once the source
 * completes.
 */
package wrap;

import java.util.concurrent.ExecutionException;

import async.PendingResult;
import futures.CompletionCallback;
import tasks.CallbackFuture;

/** Adapts futures to the app's future types. */
public class FutureAdapters {
    /** The future as a PendingResult: itself when it is one, else a future following it. */
    public static PendingResult wrap(final CallbackFuture future) {
        if (future instanceof PendingResult) return (PendingResult) future;
        final Following result = new Following();
        future.addListener(new Runnable() {
            @Override
            public void run() {
                // Cancellation is checked first, because get() on a cancelled future throws.
                if (future.isCancelled()) {
                    result.cancel(false);
                    return;
                }
                try {
                    result.set(future.get());
                } catch (ExecutionException e) {
                    // Unwraps the ExecutionException so the follower fails with the source's own
                    // cause.
                    result.setException(e.getCause() != null ? e.getCause() : e);
                } catch (Exception e) {
                    result.setException(e);
                }
            }
        }, Runnable::run);
        return result;
    }

    /** A future set from another one. */
    public static class Following extends CompletionCallback implements PendingResult {
    }
}
