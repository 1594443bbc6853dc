/*
 * Describes an image source that a consumer pulls from. The consumer registers a g1_2 listener and
 * an executor with l. When told, it takes images with j in queue order, or with a for only the
 * newest. d removes the listener and close ends the reader.
 */
package androidx.camera.core.impl;

import android.view.Surface;

import java.util.concurrent.Executor;

import app.camera.pipeline.CameraImage;

/** A reader of camera images (like an ImageReader) that hands them out as CameraImages. */
public interface h1_2 {

    int getWidth();

    int getHeight();

    /** The ImageFormat of the images. */
    int c();

    /** The most images out at once. */
    int i();

    /** The next image in the queue, or null. */
    CameraImage j();

    /** The newest image (older ones are dropped), or null. */
    CameraImage a();

    /** Sets the listener told on the executor when an image is available. */
    void l(g1_2 listener, Executor executor);

    /** Removes the listener. */
    void d();

    void close();

    Surface getSurface();
}
