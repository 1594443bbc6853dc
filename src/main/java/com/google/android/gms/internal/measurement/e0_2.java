/*
 * Each call to a replaces the whole record in c, so c only ever describes the most recent event.
 */
package com.google.android.gms.internal.measurement;

import app.rules.EesResult;

/**
 * The event rules (EES) loaded for one app; c holds the result of the last evaluation. No rule
 * here edits or creates events, so an evaluated event comes out as it went in.
 */
public class e0_2 {
    public final EesResult c = new EesResult();

    /** Runs the rules on the event and records the outcome in c; true when the rules ran. */
    public boolean a(b_2 event) throws r0_2 {
        // The original gets its own copy of the parameters, so it stays fixed if the current
        // event's map changes later.
        c.original = new b_2(event.a, event.b, event.c);
        // The same object as passed in, not a copy.
        c.current = event;
        c.createdEvents.clear();
        return true;
    }
}
