/*
 * Checked exception that carries a message and no cause.
 */
package com.google.android.gms.internal.measurement;

/** An event rule could not be evaluated. */
public class r0_2 extends Exception {
    public r0_2(String message) {
        super(message);
    }
}
