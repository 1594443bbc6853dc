/*
 * Single-method interface; b takes the callback as an untyped Object.
 */
package androidx.camera.core.impl;

/** Submits still captures; b submits one and reports to the callback. */
public interface o0_2 {

    void b(Object callback);
}
