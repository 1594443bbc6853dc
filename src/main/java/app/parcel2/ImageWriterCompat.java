/*
 * Guards two ImageWriter operations behind an API 23 check. On newer devices it delegates to
 * ImageWriterApi23, and on older ones it throws a RuntimeException naming the running SDK level.
 */
package app.parcel2;

import android.media.Image;
import android.media.ImageWriter;
import android.os.Build;
import android.view.Surface;
import app.dispatch3.StringUtils;
import media.ImageWriterApi23;

public abstract class ImageWriterCompat {
    public static ImageWriter createImageWriter(int maxImages, Surface surface) {
        if (Build.VERSION.SDK_INT < 23) {
            throw new RuntimeException(StringUtils.wrapInt(Build.VERSION.SDK_INT, "Unable to call newInstance(Surface, int) on API ", ". Version 23 or higher required."));
        }
        return ImageWriterApi23.newInstance(maxImages, surface);
    }

    /**
     * Uses the same version rule as createImageWriter, so any writer made there also passes this
     * check.
     */
    public static void queueInputImage2(ImageWriter writer, Image img) {
        if (Build.VERSION.SDK_INT < 23) {
            throw new RuntimeException(StringUtils.wrapInt(Build.VERSION.SDK_INT, "Unable to call queueInputImage() on API ", ". Version 23 or higher required."));
        }
        ImageWriterApi23.queueInputImage(writer, img);
    }
}
