/*
 * Plain failure-entry message. v() returns a d3_2 builder over a new empty entry, and r() sets the
 * details directly on a given entry.
 */
package com.google.android.gms.internal.play_billing;

/** Failure entry of the billing log: the result, the operation and its details. */
public class e3_2 {
    public j3_2 result;
    public int operation;
    public r3_2 details;

    public static d3_2 v() {
        return new d3_2(new e3_2());
    }

    public static void r(e3_2 message, r3_2 details) {
        message.details = details;
    }

    @Override
    public String toString() {
        return "operation " + operation + ": " + result + ", " + details;
    }
}
