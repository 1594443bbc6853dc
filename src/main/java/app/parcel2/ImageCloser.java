/*
 * Closes an Image the way try-with-resources would. With no pending error it closes the image
 * directly. Otherwise it closes through StringUtils.close and passes any close failure, together
 * with the pending error, to ThrowableSupport.addSuppressed.
 */
package app.parcel2;

import android.media.Image;

import java.util.concurrent.ExecutorService;

import app.dispatch3.StringUtils;
import errors.ThrowableSupport;

public abstract class ImageCloser {
    public static final void closeImage(Image image, Throwable nullable) {
        // A null image is ignored entirely.
        if (image != null) {
            // With no pending error, any failure from close propagates to the caller.
            if (nullable == null) {
                if (image instanceof AutoCloseable) {
                    image.close();
                    return;
                } else if (image instanceof ExecutorService) {
                    com.google.ar.sceneform.rendering.g_2.A((ExecutorService) image);
                    return;
                } else {
                    throw new IllegalArgumentException();
                }
            }
            try {
                StringUtils.close(image);
            } catch (Throwable closeError) {
                ThrowableSupport.addSuppressed(nullable, closeError);
            }
        }
    }
}
