/*
 * Generic builder that holds its message in the final field b. Setters write into b directly, and
 * a() returns that same object rather than a copy, so later changes through the builder still
 * show.
 */
package com.google.android.gms.internal.play_billing;

/** Builder of a billing log message: b is the message being built, a() returns it. */
public class t1_2 {
    public final Object b;

    public t1_2(Object message) {
        this.b = message;
    }

    /** Makes the message writable; the builder owns its message, so nothing to copy. */
    public void c() {
    }

    /** The built message. */
    public Object a() {
        return this.b;
    }
}
