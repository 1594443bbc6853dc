/*
 * Holds the backend map, a guard object and a deque of pending record/event pairs. persist appends
 * one pair under the scheduler's own lock.
 */
package scheduling;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

/**
 * Schedules transport events: each event goes, decorated by the backend named in its record, into
 * the queue of events waiting to be sent (through the guard's critical section).
 */
public class EventScheduler {

    /**
     * Shared logger named for the transport runtime's default scheduler.
     */
    public static final Logger logger = Logger.getLogger("TransportRuntime.DefaultScheduler");

    /** Backend name -> TransportFactory. */
    public final Map<String, Object> backends = new HashMap<>();
    /** Runs the critical sections that touch the queue (a ListenerRegistry). */
    public final Object guard;
    /** The events waiting to be sent: {record, decorated event}. */
    public final ArrayDeque<Object[]> pending = new ArrayDeque<>();

    public EventScheduler(Object guard) {
        this.guard = guard;
    }

    /** Queues the decorated event of record to be sent. */
    public synchronized void persist(Object record, Object event) {
        // ArrayDeque is not thread-safe, and the synchronized modifier serialises appends. Pairs
        // stay in arrival order; any reader of pending should lock this scheduler too.
        this.pending.add(new Object[]{record, event});
    }
}
