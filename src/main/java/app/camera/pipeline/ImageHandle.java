/*
 * Declares plane access and close for image memory; Plane adds no members of its own.
 */
package app.camera.pipeline;

/** A camera image that must be closed once used: its pixel planes. */
public interface ImageHandle {

    /** One plane of pixels: the bytes and their layout (the frame plane of a2). */
    interface Plane extends a2.f_2 {
    }

    Plane[] getPlanes();

    void close();
}
