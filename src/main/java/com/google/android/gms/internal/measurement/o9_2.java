/*
 * Singleton b holds a Holder whose field a is a p9_2 made once, when this class is initialized.
 */
package com.google.android.gms.internal.measurement;

/** Holder of the service flag group: b.a.a is the p9_2 group. */
public final class o9_2 {
    public static final class Holder {
        public final Object a = new p9_2();
    }

    public static final o9_2 b = new o9_2();
    public final Holder a = new Holder();
}
