/*
 * Declares the option key that holds a use case's capture type.
 */
package androidx.camera.core.impl;

/** The configuration of a use case: what it captures (v0, an a3_2). */
public interface y2_2 extends f1_2 {

    c_2 v0 = c_2.a("camerax.core.useCase.captureType", a3_2.class);
}
