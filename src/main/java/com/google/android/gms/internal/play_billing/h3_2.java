/*
 * Builder over a j3_2 result entry; d() writes the failure reason straight into the held message.
 */
package com.google.android.gms.internal.play_billing;

/** Builder of a billing result entry (j3_2). */
public class h3_2 extends t1_2 {
    public h3_2(j3_2 message) {
        super(message);
    }

    /** Sets why the call failed. */
    public void d(i3_2 reason) {
        ((j3_2) this.b).reason = reason;
    }
}
