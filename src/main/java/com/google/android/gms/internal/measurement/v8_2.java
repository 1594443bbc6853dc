/*
 * Holds the triggers flag, which always reads false because i7.Flag.b() returns its default.
 */
package com.google.android.gms.internal.measurement;

/** Measurement trigger flags. */
public final class v8_2 {
    public static final i7.Flag c = new i7.Flag("measurement.triggers.enabled", Boolean.FALSE);

    private v8_2() {
    }
}
