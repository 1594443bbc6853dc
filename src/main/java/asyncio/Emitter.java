/*
 * Dispatches named events to listener lists kept per event name, and all access to the map is
 * synchronized on it. Registration and removal change the map under the lock. Emitting copies the
 * list under the lock and then calls the listeners outside it.
 */
package asyncio;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Emits named events to the listeners registered for them.
 */
public class Emitter {
    /** Called with the arguments of an event. */
    public interface Listener {
        void call(Object... args);
    }

    public final HashMap<String, List<Listener>> listeners = new HashMap<>();

    /**
     * Creates an event's list on first use; adding the same listener twice makes it run twice per
     * emit. Returns this so calls can be chained.
     */
    public Emitter on(String event, Listener listener) {
        synchronized (this.listeners) {
            List<Listener> list = this.listeners.get(event);
            if (list == null) {
                list = new ArrayList<>();
                this.listeners.put(event, list);
            }
            list.add(listener);
        }
        return this;
    }

    /**
     * Removes every listener of the event at once; an unknown event changes nothing.
     */
    public Emitter off(String event) {
        synchronized (this.listeners) {
            this.listeners.remove(event);
        }
        return this;
    }

    /** Calls the event's listeners, in the order they were added. */
    public Emitter emit(String event, Object... args) {
        List<Listener> list;
        synchronized (this.listeners) {
            // The listeners are copied so they can call on or off while running without a
            // ConcurrentModificationException and without holding the lock. Listeners added during
            // an emit only run on the next one.
            List<Listener> registered = this.listeners.get(event);
            // An event with no listeners gets an empty list, so emit does nothing and does not
            // fail.
            list = registered != null ? new ArrayList<>(registered) : new ArrayList<>();
        }
        for (Listener listener : list) {
            listener.call(args);
        }
        return this;
    }
}
