/*
 * Static helper that writes a capture timestamp in nanoseconds straight onto an
 * android.media.Image.
 */
package imaging;

import android.media.Image;

/** Sets the timestamp of media images. */
public class ImageTimestamps {

    /** Sets the timestamp (nanoseconds) of image. */
    public static void setTimestamp(Image image, long timestampNs) {
        image.setTimestamp(timestampNs);
    }
}
