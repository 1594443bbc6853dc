/*
 * State shared across threads with no locks, using volatile fields and an AtomicReference.
 */
package app.parcel2;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A value applied in two steps: offer() leaves it pending, and whoever flushes the pending value
 * calls refresh() when it differs from the current one, which applies the latest offered value.
 */
public class TrailerData {

    /** The offered value (an Integer) not yet looked at, or null. */
    public final AtomicReference pendingValue = new AtomicReference();
    /**
     * Volatile, so a refresh() on another thread sees the most recent offer.
     */
    public volatile int latestValue;
    public volatile int currentValue;

    public void offer(int value) {
        // latestValue is written before pendingValue, so a thread that reads the pending value and
        // then calls refresh applies that value or a newer one.
        this.latestValue = value;
        this.pendingValue.set(value);
    }

    public int getCurrentValue() {
        return this.currentValue;
    }

    /** Applies the latest offered value. */
    public void refresh() {
        // This applies the latest offer, not the pending one: offer(3), offer(5), refresh() leaves
        // currentValue at 5. pendingValue is not cleared here.
        this.currentValue = this.latestValue;
    }
}
