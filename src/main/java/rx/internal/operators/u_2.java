/*
 * The base for emitters driven by requests; subclasses implement g, and all of them share the
 * atomic request counter j.
 */
package rx.internal.operators;

import java.util.concurrent.atomic.AtomicLong;

// Emits items as they are requested: j counts the requested items not yet emitted, and g() emits
// what the count allows.
public abstract class u_2 {
    public final AtomicLong j = new AtomicLong();

    public abstract void g();
}
