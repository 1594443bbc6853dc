/*
 * A settable future. set, setException and cancel each take the object's monitor, and only the
 * first of them to find done false records the outcome. That call wakes blocked get callers with
 * notifyAll, then runs the listeners outside the lock. Listeners added before completion are
 * queued and each run once through their executor; those added afterwards are dispatched at once
 * on the adding thread. Both get methods wait on the monitor and report cancellation as
 * CancellationException and failure as ExecutionException wrapping the cause.
 */
package futures;

import java.util.ArrayList;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import completer.Deferred;
import tasks.CallbackFuture;

/**
 * Completes a future from callback code (set, setException, setCancelled, each effective once),
 * and is that future: get() waits for the outcome, listeners run when it is known.
 */
public class CompletionCallback implements CallbackFuture {
    public Object tag;
    // Completed by whoever created this completer when the future is cancelled; may be null.
    public Deferred cancellationFuture;
    boolean done;
    boolean cancelled;
    Object value;
    Throwable exception;
    /**
     * Wrapped listeners, each of which hands the caller's listener to its executor; the list is
     * emptied when it is run.
     */
    final ArrayList<Runnable> listeners = new ArrayList<>();

    /** Succeeds with the value; false when the outcome was already known. */
    public boolean set(Object value) {
        synchronized (this) {
            if (done) return false;
            done = true;
            this.value = value;
            notifyAll();
        }
        runListeners();
        return true;
    }

    public boolean complete(Object value) {
        return set(value);
    }

    public boolean create(Object value) {
        return set(value);
    }

    /** Fails with the throwable; false when the outcome was already known. */
    public boolean setException(Throwable t) {
        synchronized (this) {
            if (done) return false;
            done = true;
            exception = t;
            notifyAll();
        }
        runListeners();
        return true;
    }

    public boolean fail(Throwable t) {
        return setException(t);
    }

    public boolean setCancelled() {
        // Same as cancel; the flag makes no difference, since cancel(boolean) never reads it.
        return cancel(false);
    }

    void runListeners() {
        ArrayList<Runnable> pending;
        synchronized (this) {
            // Copied and cleared under the lock, then run outside it, so listeners never run while
            // the monitor is held and each runs at most once.
            pending = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (Runnable listener : pending) {
            listener.run();
        }
    }

    @Override
    public void addListener(final Runnable listener, final Executor executor) {
        Runnable bound = new Runnable() {
            @Override
            public void run() {
                executor.execute(listener);
            }
        };
        // Checking done and adding under one lock means a listener is either queued before
        // runListeners copies the list or finds done set and runs itself, so none is lost.
        synchronized (this) {
            if (!done) {
                listeners.add(bound);
                return;
            }
        }
        bound.run();
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        synchronized (this) {
            if (done) return false;
            done = true;
            cancelled = true;
            notifyAll();
        }
        runListeners();
        return true;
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
        // Order matters: a cancelled future reports cancellation first; after set(null) the value
        // null is returned.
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
        // The deadline is fixed once, so a wakeup before completion shortens the remaining wait
        // instead of restarting it; e.g. a 100 ms timeout woken after 30 ms waits about 70 ms
        // more.
        long end = System.nanoTime() + unit.toNanos(timeout);
        while (!done) {
            long left = end - System.nanoTime();
            // A zero or negative timeout throws at once unless the future is already done, since
            // the loop is skipped then.
            if (left <= 0) throw new TimeoutException();
            TimeUnit.NANOSECONDS.timedWait(this, left);
        }
        return outcome();
    }
}
