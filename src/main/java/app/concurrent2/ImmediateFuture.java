/*
 * Implements FutureResult as a future that is already complete with a fixed value. Every query
 * answers at once: it is done, it is never cancelled, and get returns value without blocking.
 */
package app.concurrent2;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import futures.FutureResult;

// A future that is done from the start with a value; listeners run at once on their executor.
public class ImmediateFuture implements FutureResult {

    // The done future with a null value.
    public static final ImmediateFuture NULL_FUTURE = new ImmediateFuture(null, 0);

    /**
     * May be null, as in NULL_FUTURE; get returns it either way.
     */
    public final Object value;

    public final int kind;

    public ImmediateFuture(Object value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        // There is nothing to wait for, so the listener is handed over at once. With a direct
        // executor it runs before addListener returns.
        executor.execute(listener);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        // A future that is already done cannot be cancelled, so this always returns false and
        // isCancelled stays false.
        return false;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public boolean isDone() {
        return true;
    }

    @Override
    public Object get() {
        return value;
    }

    @Override
    public Object get(long timeout, TimeUnit unit) {
        // The timeout is ignored because the value is already there.
        return value;
    }
}
