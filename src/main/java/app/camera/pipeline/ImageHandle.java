package app.camera.pipeline;

import java.nio.ByteBuffer;

/** A camera image that must be closed once used: its pixel planes. */
public interface ImageHandle {

    /** One plane of pixels: the bytes and their layout. */
    interface Plane {
        ByteBuffer getBuffer();

        int getRowStride();

        int getPixelStride();
    }

    Plane[] getPlanes();

    void close();
}
