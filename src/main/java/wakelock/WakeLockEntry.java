/*
 * Wraps one PowerManager wake lock with a reference count guarded by lock. The system lock is
 * released only when it is actually held.
 */
package wakelock;

import android.os.PowerManager;

/**
 * A counted wake lock: each acquire adds one, each release removes one, and the system lock is
 * let go when the count reaches zero.
 */
public class WakeLockEntry {
    public final Object lock = new Object();
    public final String tag;
    public final PowerManager.WakeLock wakeLock;
    /**
     * Changed only inside synchronized(lock). isHeld reports this count, not the system lock's
     * state.
     */
    public int refCount;

    public WakeLockEntry(PowerManager.WakeLock wakeLock, String tag) {
        this.wakeLock = wakeLock;
        this.tag = tag;
    }

    public boolean isHeld() {
        synchronized (lock) {
            return refCount > 0;
        }
    }

    public void release() {
        synchronized (lock) {
            // Releases at a count of zero are ignored, so the count never goes negative.
            if (refCount > 0) {
                refCount--;
                // The isHeld check avoids releasing a system lock that is no longer held, which
                // the platform rejects with an exception.
                if (refCount == 0 && wakeLock.isHeld()) {
                    wakeLock.release();
                }
            }
        }
    }

    /** Lets the system lock go whatever the count. */
    public void forceRelease() {
        synchronized (lock) {
            refCount = 0;
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
        }
    }
}
