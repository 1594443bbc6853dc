/*
 * Immutable holder filled by one constructor call, in the order first, second, third and fourth
 * value source, entry, secondEntry, then dispatcher.
 */
package u6;

import events.EventDispatcher;
import x6.ValueSource;

// State made by a state factory: four value sources, two state entries and the event dispatcher.
public class StateBundle {

    public final ValueSource first;

    public final ValueSource second;

    public final ValueSource third;

    public final ValueSource fourth;

    public final StateEntry entry;

    public final StateEntry secondEntry;

    public final EventDispatcher dispatcher;

    /**
     * With four sources of the same type and two entries of the same type, swapped arguments still
     * compile, so callers must keep this order.
     */
    public StateBundle(ValueSource first, ValueSource second, ValueSource third, ValueSource fourth, StateEntry entry, StateEntry secondEntry, EventDispatcher dispatcher) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.entry = entry;
        this.secondEntry = secondEntry;
        this.dispatcher = dispatcher;
    }
}
