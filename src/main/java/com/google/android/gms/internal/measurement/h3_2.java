package com.google.android.gms.internal.measurement;

/** Builder of a measurement batch (i3_2). */
public class h3_2 extends j5_2 {
    /**
     * Passes the message to the j5_2 constructor and adds nothing.
     */
    public h3_2(i3_2 message) {
        super(message);
    }
}
