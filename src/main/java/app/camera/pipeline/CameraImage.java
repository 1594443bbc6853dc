/*
 * Adds size, format and capture information to ImageHandle; an implementation that is not backed
 * by a media Image keeps the null default of toMediaImage.
 */
package app.camera.pipeline;

import app.camera.info.TaggedImageInfo;

/** An image from the camera: size, ImageFormat and its capture information. */
public interface CameraImage extends ImageHandle {

    int getWidth();

    int getHeight();

    int getFormat();

    TaggedImageInfo getImageInfo();

    /** The media Image behind this image; null when it is not backed by one. */
    default android.media.Image toMediaImage() {
        return null;
    }
}
