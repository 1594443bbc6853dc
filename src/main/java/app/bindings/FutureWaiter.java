/*
 * Blocks on a future until it finishes and retries get after each interrupt, so the caller ends up
 * with a result or an ExecutionException.
 */
package app.bindings;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/** Waits for futures. */
public final class FutureWaiter {
    private FutureWaiter() {
    }

    /** Waits until the future is done, ignoring interrupts (the interrupt flag is restored after). */
    public static <V> V waitFor(Future<V> future) throws ExecutionException {
        boolean interrupted = false;
        try {
            while (true) {
                try {
                    return future.get();
                } catch (InterruptedException e) {
                    // Records the interrupt and loops; restoring the flag here would make get
                    // throw again at once.
                    interrupted = true;
                }
            }
        } finally {
            if (interrupted) {
                // Restores the flag on every exit, including when get throws ExecutionException or
                // CancellationException.
                Thread.currentThread().interrupt();
            }
        }
    }
}
