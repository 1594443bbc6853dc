/*
 * Singleton b holds a Holder whose field a is a t7 made once, at class initialization.
 */
package com.google.android.gms.internal.measurement;

/** Holder of the consent flag group: b.a.a is the t7 group. */
public final class s7_2 {
    public static final class Holder {
        public final Object a = new t7();
    }

    public static final s7_2 b = new s7_2();
    public final Holder a = new Holder();
}
