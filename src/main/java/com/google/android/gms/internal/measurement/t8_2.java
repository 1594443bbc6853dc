/*
 * One shared instance is created eagerly, and both a() and the Supplier b return that same object,
 * so callers may use either.
 */
package com.google.android.gms.internal.measurement;

/** Access to the trigger flags of the measurement service. */
public final class t8_2 {
    private static final t8_2 INSTANCE = new t8_2();

    /** Gives the shared flag holder. */
    public static final java.util.function.Supplier<t8_2> b = () -> INSTANCE;

    private t8_2() {
    }

    /** The shared flag holder. */
    public static t8_2 a() {
        return INSTANCE;
    }
}
