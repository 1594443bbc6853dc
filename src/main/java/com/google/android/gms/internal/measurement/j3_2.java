/*
 * Wraps a k3_2 bundle in the generic j5_2 builder and adds no behaviour of its own.
 */
package com.google.android.gms.internal.measurement;

/** Builder of a measurement bundle (k3_2). */
public class j3_2 extends j5_2 {
    public j3_2(k3_2 message) {
        super(message);
    }
}
