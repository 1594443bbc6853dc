/*
 * A single callback that takes the closed image; implementations may throw any exception.
 */
package media;

import app.camera.pipeline.PlayerImpl;

/**
 * Told when an image taken from a shared image reader has been closed.
 */
public interface CameraHost {
    void onImageClosed(PlayerImpl image) throws Exception;
}
