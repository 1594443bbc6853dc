/*
 * Returns false on every decode error, so ImageDecoder aborts the decode instead of keeping a
 * partial image.
 */
package app.compat;

import android.graphics.ImageDecoder;

public final class NoOpPartialImageListener implements ImageDecoder.OnPartialImageListener
{
    @Override
    public final boolean onPartialImage(final ImageDecoder.DecodeException ex) {
        return false;
    }
}
