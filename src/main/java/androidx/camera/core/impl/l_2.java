package androidx.camera.core.impl;

/** Told of the state changes of a camera. */
public interface l_2 {
}
