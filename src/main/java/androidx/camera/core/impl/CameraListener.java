package androidx.camera.core.impl;

/** A listener of the cameras of a camera registry, called on the executor it was added with. */
public interface CameraListener {
}
