package app.camera.pipeline;

import app.camera.info.TaggedImageInfo;

/** An image from the camera: size, ImageFormat and its capture information. */
public interface CameraImage extends ImageHandle {

    int getWidth();

    int getHeight();

    int getFormat();

    TaggedImageInfo getImageInfo();
}
