/*
 * Checked exception that keeps the underlying cause; j5_2.read throws it when bytes cannot be
 * deserialized.
 */
package com.google.android.gms.internal.measurement;

/** Stored measurement data could not be parsed. */
public class t5_2 extends Exception {
    public t5_2(String message, Throwable cause) {
        super(message, cause);
    }
}
