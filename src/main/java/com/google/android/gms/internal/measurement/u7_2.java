/*
 * Holds the consent flag, which always reads false because i7.Flag.b() returns its default.
 */
package com.google.android.gms.internal.measurement;

/** Measurement consent flags. */
public final class u7_2 {
    public static final i7.Flag a = new i7.Flag("measurement.consent.enabled", Boolean.FALSE);

    private u7_2() {
    }
}
