/*
 * Holds one event's rule outcome in mutable fields: original and current are null until set, and
 * createdEvents starts as an empty list that callers fill.
 */
package app.rules;

import java.util.ArrayList;

/**
 * Outcome of running the event rules on one event: the event as it came in, the event as the
 * rules left it, and the events the rules created.
 */
public class EesResult {
    public Object original;
    public Object current;
    public final ArrayList createdEvents = new ArrayList();
}
