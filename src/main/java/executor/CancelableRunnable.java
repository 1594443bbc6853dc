/*
 * Runs the wrapped task at most once: run atomically swaps the reference to null and runs whatever
 * it took, so later runs, or runs after another caller nulled the reference, do nothing.
 */
package executor;

import java.util.concurrent.atomic.AtomicReference;

/** Runs its delegate unless cancelled first; cancelling swaps the delegate out. */
public class CancelableRunnable implements Runnable {
    public final AtomicReference<Runnable> delegate;

    public CancelableRunnable(Runnable delegate) {
        this.delegate = new AtomicReference<>(delegate);
    }

    @Override
    public void run() {
        Runnable task = this.delegate.getAndSet(null);
        if (task != null) {
            task.run();
        }
    }
}
