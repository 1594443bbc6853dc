/*
 * Multicasts values to a changing set of observers without locks. The observer list is an
 * immutable array held in an AtomicReference. Each subscribe or removal builds a new array and
 * swaps it in with compare-and-set, retrying if another thread changed it first. The sentinel
 * array TERMINATED marks the end, and a() and onError install it with getAndSet, so exactly one
 * caller collects the final observer list. c(obj) goes over the array that was current when it
 * started, so an observer added during delivery misses that value.
 */
package app.reactive;

import cl.c_2;

import java.util.concurrent.atomic.AtomicReference;

import app.parcel2.e1_2;
import app.parcel2.we_2;

/**
 * Forwards each event to all observers subscribed at that moment. Observers
 * subscribing after termination only receive the terminal event.
 */
public final class PublishSubject extends e1_2 implements c_2 {

    /** Marks a subject that has completed or failed. */
    public static final SubscriptionDisposable[] TERMINATED = new SubscriptionDisposable[0];

    /** Marks a subject without observers. */
    public static final SubscriptionDisposable[] EMPTY = new SubscriptionDisposable[0];

    /**
     * Written before TERMINATED is swapped in, so a later subscriber that sees TERMINATED can tell
     * failure from completion; null means a() ended the subject.
     */
    public Throwable error;

    /**
     * Holds EMPTY, TERMINATED or a newly built array of subscriptions; an array is never changed
     * after it is stored here.
     */
    public final AtomicReference observers = new AtomicReference<>(EMPTY);

    @Override
    public final void a() {
        AtomicReference arrayRef = observers;
        Object current = arrayRef.get();
        SubscriptionDisposable[] terminated = TERMINATED;
        // A second a() call, or one after onError, does nothing.
        if (current == terminated) return;
        for (SubscriptionDisposable disposable : (SubscriptionDisposable[]) arrayRef.getAndSet(terminated)) {
            if (!disposable.get()) {
                ((c_2) disposable.observer).a();
            }
        }
    }

    @Override
    public final void c(Object obj) {
        hl.a_2.a(obj, "onNext called with null. Null values are generally not allowed in 2.x operators and sources.");
        for (SubscriptionDisposable disposable : (SubscriptionDisposable[]) observers.get()) {
            if (!disposable.get()) {
                ((c_2) disposable.observer).c(obj);
            }
        }
    }

    @Override
    public final void d(dl.b_2 disposable) {
        // Once terminated, an incoming disposable is disposed at once, because no further values
        // are forwarded.
        if (observers.get() == TERMINATED)
            disposable.dispose();
    }

    // Subscribes an observer, or delivers the terminal event if already terminated
    @Override
    public final void e(c_2 observer) {
        SubscriptionDisposable disposable = new SubscriptionDisposable(observer, this);
        observer.d(disposable);
        while (true) {
            AtomicReference arrayRef = observers;
            SubscriptionDisposable[] current = (SubscriptionDisposable[]) arrayRef.get();
            if (current == TERMINATED) {
                Throwable error = this.error;
                if (error != null) {
                    observer.onError(error);
                } else {
                    observer.a();
                }
                return;
            }
            int length = current.length;
            // Copy-on-write: with two observers this builds a three-element array with the new
            // subscription last.
            SubscriptionDisposable[] next = new SubscriptionDisposable[length + 1];
            System.arraycopy(current, 0, next, 0, length);
            next[length] = disposable;
            // Retries only while the reference still holds the same array; otherwise the outer
            // loop rereads and rebuilds, and may then find TERMINATED.
            do {
                if (arrayRef.compareAndSet(current, next)) {
                    // Handles a dispose that ran before the subscription was added: remove found
                    // no entry then, so it is removed here.
                    if (disposable.get()) {
                        remove(disposable);
                    }
                    return;
                }
            } while (arrayRef.get() == current);
        }
    }

    public final void remove(SubscriptionDisposable disposable) {
        while (true) {
            AtomicReference arrayRef = observers;
            SubscriptionDisposable[] current = (SubscriptionDisposable[]) arrayRef.get();
            if (current == TERMINATED) return;
            SubscriptionDisposable[] empty = EMPTY;
            if (current == empty) return;
            int length = current.length;
            int i = -1;
            int i2 = 0;
            while (true) {
                if (i2 >= length) break;
                if (current[i2] == disposable) {
                    i = i2;
                    break;
                }
                i2++;
            }
            // No match means the subscription was already removed or never added.
            if (i < 0) return;
            SubscriptionDisposable[] next;
            // Removing the last observer reuses EMPTY instead of allocating a new zero-length
            // array.
            if (length == 1) {
                next = empty;
            } else {
                next = new SubscriptionDisposable[length - 1];
                // Example: removing index 1 of four copies element 0, then moves elements 2 and 3
                // into slots 1 and 2.
                System.arraycopy(current, 0, next, 0, i);
                System.arraycopy(current, i + 1, next, i, length - i - 1);
            }
            do {
                if (arrayRef.compareAndSet(current, next)) return;
            } while (arrayRef.get() == current);
        }
    }

    @Override
    public final void onError(Throwable throwable) {
        hl.a_2.a(throwable, "onError called with null. Null values are generally not allowed in 2.x operators and sources.");
        AtomicReference arrayRef = observers;
        Object current = arrayRef.get();
        SubscriptionDisposable[] terminated = TERMINATED;
        // An error arriving after termination is not given to any observer; it is passed to
        // we_2.b.
        if (current == terminated) {
            we_2.b(throwable);
            return;
        }
        error = throwable;
        for (SubscriptionDisposable disposable : (SubscriptionDisposable[]) arrayRef.getAndSet(terminated)) {
            // Observers already disposed do not receive the error; it goes to we_2.b for each of
            // them instead.
            if (disposable.get()) {
                we_2.b(throwable);
            } else {
                ((c_2) disposable.observer).onError(throwable);
            }
        }
    }
}
