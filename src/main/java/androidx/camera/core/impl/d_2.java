/*
 * Pairs a mutable value with the lock object fixed at construction.
 */
package androidx.camera.core.impl;

// A value that is read and changed only while holding its lock.
public class d_2 {
    public final Object lock;
    public Object value;

    public d_2(Object lock) {
        this.lock = lock;
    }
}
