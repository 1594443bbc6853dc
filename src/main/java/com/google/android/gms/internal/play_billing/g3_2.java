/*
 * Plain success-entry message with static setters. t() wraps a new entry in a generic t1_2
 * builder, so callers cast its a() back to g3_2.
 */
package com.google.android.gms.internal.play_billing;

/** Success entry of the billing log: the operation, its details and the broadcast it concerns. */
public class g3_2 {
    public int operation;
    public l3_2 broadcastAction;
    public r3_2 details;

    public static t1_2 t() {
        return new t1_2(new g3_2());
    }

    public static void s(g3_2 message, int operation) {
        message.operation = operation;
    }

    public static void p(g3_2 message, r3_2 details) {
        message.details = details;
    }

    @Override
    public String toString() {
        // broadcastAction is left out of the text; only the operation and details are printed.
        return "operation " + operation + ": " + details;
    }
}
