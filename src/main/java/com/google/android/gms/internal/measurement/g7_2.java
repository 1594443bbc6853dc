/*
 * A static holder whose supplier always returns the i7 class object; it cannot be instantiated.
 */
package com.google.android.gms.internal.measurement;

import java.util.function.Supplier;

/** Access to the measurement configuration flags (i7). */
public final class g7_2 {
    /** Makes sure the flags are loaded and gives their group. */
    public static final Supplier<Object> b = () -> i7.class;

    private g7_2() {
    }
}
