/*
 * Builder over an e3_2 failure entry. d() stores the j3_2 result taken from an h3_2 builder, and
 * f() sets the operation number; both write straight into the held message.
 */
package com.google.android.gms.internal.play_billing;

/** Builder of a billing failure entry (e3_2). */
public class d3_2 extends t1_2 {
    public d3_2(e3_2 message) {
        super(message);
    }

    /** Sets the result entry. */
    public void d(h3_2 result) {
        ((e3_2) this.b).result = (j3_2) result.a();
    }

    /** Sets the operation. */
    public void f(int operation) {
        ((e3_2) this.b).operation = operation;
    }
}
