package com.google.android.gms.internal.measurement;

/** Access to the trigger flags of the measurement service. */
public final class t8_2 {
    private static final t8_2 INSTANCE = new t8_2();

    private t8_2() {
    }

    /** The shared flag holder. */
    public static t8_2 a() {
        return INSTANCE;
    }
}
