package futures;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A future completed once, with a value or an exception, or cancelled. Subclasses release what
 * they hold when cancelled (cleanup, close).
 */
public class DnsResolver implements PendingOperation, Future {
    boolean done;
    boolean cancelled;
    Exception exception;
    Object value;

    /**
     * Completes with the exception, or else with the value; false when already done. The third
     * argument is the callback of the caller's API, null for these callers.
     */
    public boolean fail(Exception e, Object value, Object callback) {
        synchronized (this) {
            if (done) return false;
            done = true;
            this.exception = e;
            this.value = value;
            notifyAll();
        }
        return true;
    }

    public boolean complete(Exception e, Object value, Object callback) {
        return fail(e, value, callback);
    }

    public boolean resolve(Exception e, Object value, Object callback) {
        return fail(e, value, callback);
    }

    public boolean handleError(Exception e, Object value, Object callback) {
        return fail(e, value, callback);
    }

    @Override
    public boolean cancel() {
        synchronized (this) {
            if (done) return false;
            done = true;
            cancelled = true;
            notifyAll();
        }
        cleanup();
        close();
        return true;
    }

    /** Releases what the cancelled work was using. */
    public void cleanup() {
    }

    /** Closes what the cancelled work had opened. */
    public void close() {
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return cancel();
    }

    @Override
    public synchronized boolean isCancelled() {
        return cancelled;
    }

    @Override
    public synchronized boolean isDone() {
        return done;
    }

    Object outcome() throws ExecutionException {
        if (cancelled) throw new CancellationException();
        if (exception != null) throw new ExecutionException(exception);
        return value;
    }

    @Override
    public synchronized Object get() throws InterruptedException, ExecutionException {
        while (!done) wait();
        return outcome();
    }

    @Override
    public synchronized Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        long end = System.nanoTime() + unit.toNanos(timeout);
        while (!done) {
            long left = end - System.nanoTime();
            if (left <= 0) throw new TimeoutException();
            TimeUnit.NANOSECONDS.timedWait(this, left);
        }
        return outcome();
    }
}
