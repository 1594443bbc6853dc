package source;

import app.events.EventSubscription;
import events.EventDispatcher;

import java.util.ArrayList;

/**
 * Receives events from a dispatcher for its subscriptions; closing it resets the subscriptions
 * and detaches it from the dispatcher.
 */
public class EventSink {
    public final ArrayList<EventSubscription> subscriptions = new ArrayList<>();
    public final EventDispatcher dispatcher;

    public EventSink(EventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }
}
