/*
 * e records the event before telling the listeners, so a listener that reads lastEvent sees the
 * new event.
 */
package androidx.lifecycle;

import java.util.ArrayList;

/**
 * The lifecycle of an owner (here the whole process): the last event it went through, sent on to
 * its listeners.
 */
public class x_2 {

    /** Told of each lifecycle event. */
    public interface Listener {
        void onEvent(o_2 event);
    }

    public final ArrayList<Listener> listeners = new ArrayList<>();
    public o_2 lastEvent;

    /** Moves the lifecycle on by the event. */
    public void e(o_2 event) {
        lastEvent = event;
        // Dispatch runs over a copy, so listeners may add or remove listeners without
        // ConcurrentModificationException; listeners added now miss this event.
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onEvent(event);
        }
    }
}
