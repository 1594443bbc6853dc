/*
 * Implements a one-shot Play services Task: the first of setResult, setException or setCanceled
 * wins under lock, and flush then runs every queued listener. listen wraps each listener in a
 * runnable that passes it to its executor. Before completion the wrapper is queued; after
 * completion it runs at once. Listener bodies read state through the locked getters, so they see
 * the final outcome on whichever thread they run. Listeners given no executor, including the
 * Activity overloads, go to the main thread handler.
 */
package tasks;

import android.app.Activity;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.ArrayList;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

import app.notify.ThreadHelper;

/**
 * A task completed once, with a result, an exception or a cancellation. Listeners added before
 * completion run when it completes; listeners added after run at once, each on its executor
 * (the main thread when none is given).
 */
public class TaskImpl<TResult> extends Task<TResult> {
    public final Object lock = new Object();
    public boolean complete;
    public boolean canceled;
    public TResult result;
    public Exception exception;
    // Listeners waiting for completion, as runnables bound to their executors.
    public final ArrayList<Runnable> pending = new ArrayList<>();

    /**
     * Posts to ThreadHelper.mainHandler, so main-thread listeners run on a later loop pass and
     * never inline, even when completion happens on the main thread.
     */
    static final Executor MAIN = new Executor() {
        @Override
        public void execute(Runnable command) {
            ThreadHelper.mainHandler.post(command);
        }
    };

    public void setResult(TResult value) {
        synchronized (lock) {
            // A second setResult or setException throws IllegalStateException, whereas setCanceled
            // just returns false.
            if (complete) throw new IllegalStateException("Task is already complete");
            complete = true;
            result = value;
        }
        // flush runs after the lock is released, so listeners, and executors that run them inline,
        // can call back into this task without holding the lock.
        flush();
    }

    public void setException(Exception e) {
        synchronized (lock) {
            if (complete) throw new IllegalStateException("Task is already complete");
            complete = true;
            exception = e;
        }
        flush();
    }

    public boolean setCanceled() {
        synchronized (lock) {
            // Returns false when the task already completed, so a cancel after success keeps the
            // result and notifies no one.
            if (complete) return false;
            complete = true;
            canceled = true;
        }
        flush();
        return true;
    }

    void flush() {
        ArrayList<Runnable> listeners;
        synchronized (lock) {
            // Copying and clearing under the lock hands each queued listener to exactly one flush.
            // A listener added after complete was set is never queued; listen runs it directly.
            listeners = new ArrayList<>(pending);
            pending.clear();
        }
        for (Runnable listener : listeners) {
            listener.run();
        }
    }

    /** Runs the listener on the executor now if complete, else when complete. */
    void listen(final Executor executor, final Runnable listener) {
        Runnable bound = new Runnable() {
            @Override
            public void run() {
                executor.execute(listener);
            }
        };
        synchronized (lock) {
            if (!complete) {
                pending.add(bound);
                return;
            }
        }
        // Runs outside the lock; the executor decides whether the listener runs inline or later.
        bound.run();
    }

    @Override
    public boolean isComplete() {
        synchronized (lock) {
            return complete;
        }
    }

    @Override
    public boolean isCanceled() {
        synchronized (lock) {
            return canceled;
        }
    }

    public boolean isCancelled() {
        return isCanceled();
    }

    @Override
    public boolean isSuccessful() {
        synchronized (lock) {
            // A canceled task and a task with an exception are not successful; a task completed
            // with a null result is.
            return complete && !canceled && exception == null;
        }
    }

    @Override
    public Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    @Override
    public TResult getResult() {
        synchronized (lock) {
            if (!complete) throw new IllegalStateException("Task is not yet complete");
            // The checks run in order: an incomplete task throws IllegalStateException, a canceled
            // one CancellationException, and a failed one TaskException wrapping its exception.
            if (canceled) throw new CancellationException("Task is already canceled.");
            if (exception != null) throw new TaskException(exception);
            return result;
        }
    }

    @Override
    public <X extends Throwable> TResult getResult(Class<X> type) throws X {
        synchronized (lock) {
            if (!complete) throw new IllegalStateException("Task is not yet complete");
            if (canceled) throw new CancellationException("Task is already canceled.");
            // Example: with type IOException and a stored FileNotFoundException, the stored
            // exception itself is thrown; a stored IllegalArgumentException is wrapped in
            // TaskException instead.
            if (type.isInstance(exception)) throw type.cast(exception);
            if (exception != null) throw new TaskException(exception);
            return result;
        }
    }

    @Override
    public com.google.android.gms.tasks.Task<TResult> addOnSuccessListener(final Executor executor, final OnSuccessListener<? super TResult> listener) {
        listen(executor, new Runnable() {
            @Override
            public void run() {
                // isSuccessful takes the lock before result is read, so the value written inside
                // setResult's locked block is visible here.
                if (isSuccessful()) listener.onSuccess(result);
            }
        });
        return this;
    }

    @Override
    public com.google.android.gms.tasks.Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        return addOnSuccessListener(MAIN, listener);
    }

    @Override
    public com.google.android.gms.tasks.Task<TResult> addOnSuccessListener(Activity activity, OnSuccessListener<? super TResult> listener) {
        return addOnSuccessListener(MAIN, listener);
    }

    @Override
    public com.google.android.gms.tasks.Task<TResult> addOnFailureListener(final Executor executor, final OnFailureListener listener) {
        listen(executor, new Runnable() {
            @Override
            public void run() {
                Exception e = getException();
                // Only a failed task calls onFailure: a canceled task has no exception, so failure
                // listeners stay silent on cancel.
                if (e != null) listener.onFailure(e);
            }
        });
        return this;
    }

    @Override
    public com.google.android.gms.tasks.Task<TResult> addOnFailureListener(OnFailureListener listener) {
        return addOnFailureListener(MAIN, listener);
    }

    @Override
    public com.google.android.gms.tasks.Task<TResult> addOnFailureListener(Activity activity, OnFailureListener listener) {
        return addOnFailureListener(MAIN, listener);
    }

    @Override
    public com.google.android.gms.tasks.Task<TResult> addOnCanceledListener(final Executor executor, final OnCanceledListener listener) {
        listen(executor, new Runnable() {
            @Override
            public void run() {
                if (isCanceled()) listener.onCanceled();
            }
        });
        return this;
    }

    @Override
    public com.google.android.gms.tasks.Task<TResult> addOnCanceledListener(OnCanceledListener listener) {
        return addOnCanceledListener(MAIN, listener);
    }

    @Override
    public com.google.android.gms.tasks.Task<TResult> addOnCompleteListener(final Executor executor, final OnCompleteListener<TResult> listener) {
        listen(executor, new Runnable() {
            @Override
            public void run() {
                // Complete listeners run for every outcome and receive this task to inspect.
                listener.onComplete(TaskImpl.this);
            }
        });
        return this;
    }

    @Override
    public com.google.android.gms.tasks.Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        return addOnCompleteListener(MAIN, listener);
    }
}
