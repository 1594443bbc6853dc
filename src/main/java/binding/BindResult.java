/*
 * A single-settle promise with listener lists guarded by the object's lock. Settling records the
 * state and value, copies the matching listeners under the lock, then calls them outside it.
 * Success or failure listeners run first and finally listeners after them. Late listeners run at
 * once in the caller's thread when their outcome applies.
 */
package binding;

import java.util.ArrayList;

import callbacks.ResultCallback;
import ro.a_2;

/**
 * A promise: pending until resolved (complete, setResult) or rejected, once. Success callbacks
 * get the resolved value, failure callbacks the rejection value, and the finally listeners either;
 * callbacks added after it settled are called at once.
 */
public class BindResult {
    public static final int PENDING = 0;
    public static final int RESOLVED = 1;
    public static final int REJECTED = 2;

    /**
     * Moves away from PENDING only once, through settle.
     */
    public int state = PENDING;
    public Object value;
    public final ArrayList<a_2> successListeners = new ArrayList<>();
    public final ArrayList<a_2> failureListeners = new ArrayList<>();
    public final ArrayList<a_2> finallyListeners = new ArrayList<>();

    public synchronized boolean isPending() {
        return state == PENDING;
    }

    public void resolve(Object result) {
        settle(RESOLVED, result);
    }

    /**
     * complete, resolve and setResult do the same thing.
     */
    public void complete(Object result) {
        settle(RESOLVED, result);
    }

    public void setResult(Object result) {
        settle(RESOLVED, result);
    }

    public void reject(Object reason) {
        settle(REJECTED, reason);
    }

    void settle(int newState, Object result) {
        ArrayList<a_2> callbacks;
        ArrayList<a_2> always;
        synchronized (this) {
            // A second resolve or reject throws, so every caller must settle at most once.
            if (state != PENDING) throw new IllegalStateException("Promise already settled");
            state = newState;
            value = result;
            callbacks = new ArrayList<>(newState == RESOLVED ? successListeners : failureListeners);
            always = new ArrayList<>(finallyListeners);
        }
        // Listeners run outside the lock, so a callback can add more listeners or query the
        // promise without deadlocking.
        for (a_2 callback : callbacks) callback.a(result);
        for (a_2 callback : always) callback.a(result);
    }

    public BindResult onSuccess(a_2 callback) {
        synchronized (this) {
            if (state == PENDING) {
                successListeners.add(callback);
                return this;
            }
            // A success callback added after a rejection is dropped and never called.
            if (state != RESOLVED) return this;
        }
        // Called without the lock; value does not change once the promise has settled. For
        // example, resolve("t") followed by onSuccess(cb) calls cb.a("t") before it returns.
        callback.a(value);
        return this;
    }

    public BindResult onFailure(a_2 callback) {
        synchronized (this) {
            if (state == PENDING) {
                failureListeners.add(callback);
                return this;
            }
            // A failure callback added after a resolve is dropped.
            if (state != REJECTED) return this;
        }
        callback.a(value);
        return this;
    }

    /** Passes the resolved value to the result callback (e.g. the push token to RegisterTokenCallback). */
    public BindResult addCallback(final ResultCallback callback) {
        // Wraps the result callback as a success listener only, so a rejection never reaches it.
        return onSuccess(new a_2() {
            @Override
            public void a(Object result) {
                callback.onResult(result);
            }
        });
    }
}
