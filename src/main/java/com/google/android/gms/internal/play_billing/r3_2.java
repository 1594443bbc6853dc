/*
 * Details message holding a product kind number. o() wraps a new one in a t1_2 builder, and n()
 * sets the kind.
 */
package com.google.android.gms.internal.play_billing;

/** Details of a billing log entry: the kind of product involved. */
public class r3_2 {
    public int productKind;

    public static t1_2 o() {
        return new t1_2(new r3_2());
    }

    public static void n(r3_2 message, int productKind) {
        message.productKind = productKind;
    }

    @Override
    public String toString() {
        return "product kind " + productKind;
    }
}
