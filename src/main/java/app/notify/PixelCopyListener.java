/*
 * Receives a PixelCopy result and completes the callback with the target bitmap when the copy
 * succeeded, or with null for any other result code.
 */
package app.notify;

import android.graphics.Bitmap;
import android.view.PixelCopy;

import binding.BindResult;

public final class PixelCopyListener implements PixelCopy.OnPixelCopyFinishedListener {
    public final BindResult callback;
    public final Bitmap bitmap;

    public PixelCopyListener(BindResult callback, Bitmap bitmap) {
        this.callback = callback;
        this.bitmap = bitmap;
    }

    @Override
    public void onPixelCopyFinished(int result) {
        if (result == PixelCopy.SUCCESS) {
            this.callback.complete(this.bitmap);
        } else {
            this.callback.complete(null);
        }
    }
}
