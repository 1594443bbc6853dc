/*
 * Wraps the option set given at construction; the reference cannot be reassigned.
 */
package androidx.camera.core.impl;

/** The session configuration of a use case: the options its capture session is made with. */
public class o2_2 {

    public final s0_2 options;

    public o2_2(s0_2 options) {
        this.options = options;
    }
}
