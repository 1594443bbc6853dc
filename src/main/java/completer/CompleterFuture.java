/*
 * Forwards every Future method to a Deferred, so listeners, state and results are exactly the
 * delegate's. Only cancel adds behavior. After a successful cancel it completes the delegate's
 * cancellationFuture with null, which is how the cancellation reaches whatever listens on that
 * future.
 */
package completer;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import tasks.CallbackFuture;

/**
 * The future handed out for a completer: its outcome is the delegate's. Cancelling it cancels the
 * delegate and then tells the completer's cancellation listeners.
 */
public class CompleterFuture implements CallbackFuture {

    public final Deferred delegate;

    public CompleterFuture(Deferred delegate) {
        this.delegate = delegate;
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        // Listeners are registered on the delegate itself, so they also fire when the delegate is
        // completed directly rather than through this wrapper.
        this.delegate.addListener(listener, executor);
    }

    @Override
    public boolean cancel(boolean mayInterrupt) {
        boolean cancelled = this.delegate.cancel(mayInterrupt);
        // The field is read after cancelling. A null field, or a cancel that fails such as on an
        // already completed delegate, skips the notice.
        Deferred cancellation = this.delegate.cancellationFuture;
        if (cancelled && cancellation != null) {
            // The null value only signals that cancellation happened and carries no data.
            cancellation.set(null);
        }
        return cancelled;
    }

    @Override
    public boolean isCancelled() {
        return this.delegate.isCancelled();
    }

    @Override
    public boolean isDone() {
        return this.delegate.isDone();
    }

    @Override
    public Object get() throws InterruptedException, ExecutionException {
        return this.delegate.get();
    }

    @Override
    public Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return this.delegate.get(timeout, unit);
    }

    @Override
    public String toString() {
        // Shows the delegate's tag for debugging, in the form CompleterFuture[tag].
        return "CompleterFuture[" + this.delegate.tag + "]";
    }
}
