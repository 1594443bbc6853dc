/*
 * Keeps listeners in a list and runs critical sections under the same lock as enqueue, so a
 * section never overlaps an add.
 */
package store;

import java.util.ArrayList;

/** Keeps the listeners queued to it, in the order they were queued. */
public class ListenerRegistry {
    public final ArrayList<Object> listeners = new ArrayList<>();

    /** Adds the listener after the ones queued before it. */
    public synchronized void enqueue(Object listener) {
        listeners.add(listener);
    }

    /** Runs section while holding the registry's lock. */
    public synchronized void runCriticalSection(Runnable section) {
        section.run();
    }
}
