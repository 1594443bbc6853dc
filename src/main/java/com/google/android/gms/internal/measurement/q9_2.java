/*
 * Holds the service-enabled flag, which always reads false because i7.Flag.b() returns its
 * default.
 */
package com.google.android.gms.internal.measurement;

/** Measurement service flags. */
public final class q9_2 {
    public static final i7.Flag a = new i7.Flag("measurement.service.enabled", Boolean.FALSE);

    private q9_2() {
    }
}
