package app.reactive;

import cl.c_2;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Subscription of one observer to a {@link PublishSubject}. Disposing it
 * removes the observer from the subject; the flag tells whether it is disposed.
 */
public final class SubscriptionDisposable extends AtomicBoolean implements dl.b_2 {

    public final Object observer;

    public final PublishSubject subject;

    public SubscriptionDisposable(c_2 observer, PublishSubject subject) {
        this.observer = observer;
        this.subject = subject;
    }

    @Override
    public final void dispose() {
        // The compare-and-set makes dispose idempotent: only the first call removes the observer,
        // and repeated or concurrent calls do nothing.
        if (compareAndSet(false, true)) {
            subject.remove(this);
        }
    }
}
