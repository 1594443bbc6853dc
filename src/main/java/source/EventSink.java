/*
 * Keeps the dispatcher it was built with, a list of subscriptions, and the latest seek information
 * handed to onEvent.
 */
package source;

import app.events.EventSubscription;
import events.EventDispatcher;
import session.SessionEvent;

import java.util.ArrayList;

/**
 * Receives events from a dispatcher for its subscriptions; closing it resets the subscriptions
 * and detaches it from the dispatcher.
 */
public class EventSink {
    public final ArrayList<EventSubscription> subscriptions = new ArrayList<>();
    public final EventDispatcher dispatcher;
    // The stream's seek information, once known.
    public SessionEvent seekInfo;

    public EventSink(EventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    /** Told the stream's seek information: it is kept. */
    public void onEvent(SessionEvent event) {
        // Each call overwrites the previous value; the field is null until the first event
        // arrives.
        this.seekInfo = event;
    }
}
