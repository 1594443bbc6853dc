/*
 * Wraps an android.media.Image so that whoever owns the frame can release it.
 */
package core;

import android.media.Image;

/**
 * One camera image waiting for analysis.
 */
public class ImageFrame {
    public final Image image;

    public ImageFrame(Image image) {
        this.image = image;
    }

    public void close() {
        // Closing frees the image's buffer, so the frame must not be used after this call.
        image.close();
    }
}
