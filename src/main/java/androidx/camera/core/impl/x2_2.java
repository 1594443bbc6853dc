package androidx.camera.core.impl;

/** Builds the configuration of a use case. */
public interface x2_2 {

    /** The configuration being changed. */
    n1_2 o();

    /** The use case configuration built from the options set so far. */
    y2_2 E();
}
