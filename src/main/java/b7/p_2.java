/*
 * Callback for an image load that ends either with a bitmap and its info or with an exception.
 */
package b7;

import android.graphics.Bitmap;

/**
 * Told how loading an image ended: the bitmap with its load information, or the error.
 */
public interface p_2 {
    void g(Bitmap bitmap, v6.a_2 info);

    void e(Exception exception);
}
