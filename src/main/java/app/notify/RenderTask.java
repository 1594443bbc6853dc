/*
 * Loads one image off the UI thread. run looks up the source's path as an asset file, or else as
 * the cached download, and reads only the image's dimensions. It then picks a power-of-two sample
 * size so the decoded bitmap is never smaller than the view, decodes the image and posts it to the
 * image view. Any failure along the way returns silently.
 */
package app.notify;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.File;
import java.util.Map;

import app.element.RenderQueue;
import app.support.LocationCallback;

/**
 * Decodes the image of a view's source ("path": a project asset, else the downloaded copy) in
 * the background, at no more than the view's size, then shows it in the image view on the main
 * thread. A missing or unreadable image shows nothing.
 */
public class RenderTask implements Runnable {
    public final Map source;
    public final RenderQueue queue;
    public final int width;
    public final int height;
    public final LocationCallback callback;
    public final ImageView imageView;

    public RenderTask(Map source, RenderQueue queue, int width, int height, LocationCallback callback, ImageView imageView) {
        this.source = source;
        this.queue = queue;
        this.width = width;
        this.height = height;
        this.callback = callback;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        String path = source != null ? (String) source.get("path") : null;
        if (path == null) return;
        File file = PscHelper.getAssetFile(path);
        if (file == null) file = new File(PscHelper.getCachedFilePath(path));
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels; a missing
        // or undecodable file leaves them non-positive.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Doubles while one more halving would still cover the view: a 4000x3000 image for a
        // 900x600 view stops at 4, giving 1000x750.
        while (width > 0 && height > 0 && bounds.outWidth / (options.inSampleSize * 2) >= width
                && bounds.outHeight / (options.inSampleSize * 2) >= height) {
            options.inSampleSize *= 2;
        }
        final Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null) return;
        // Views may only be touched on the UI thread, so the bitmap is handed over there.
        ThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                imageView.setImageBitmap(bitmap);
            }
        });
    }
}
