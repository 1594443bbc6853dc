/*
 * Holds per-image asset records keyed by name and lets a caller attach a decoded bitmap to one
 * record under a class-wide lock. The constructor normalizes the folder path. It takes the given
 * map, context and delegate only when the callback is a View; otherwise it keeps an empty map and
 * no context.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import app.ar.DownloadListener2;
import menu.StatusResult;

public final class ImageAssetManager
{
    public static final Object LOCK = new Object();
    public String imagesFolder;
    public final Map imageAssets;
    public final Context context;
    public DownloadListener2 delegate;

    public ImageAssetManager(final Drawable.Callback callback, final String imagesFolder, final DownloadListener2 delegate, final HashMap imageAssets) {
        this.imagesFolder = imagesFolder;
        // Appends a trailing slash so file names can be joined directly: "images" becomes
        // "images/", while a null or empty folder stays as it is.
        if (!TextUtils.isEmpty(imagesFolder) && this.imagesFolder.charAt(this.imagesFolder.length() - 1) != '/') {
            this.imagesFolder += '/';
        }
        if (!(callback instanceof View)) {
            imagelog.WarningLogger.warn("LottieDrawable must be inside of a view for images to work.");
            this.imageAssets = new HashMap();
            this.context = null;
            return;
        }
        this.context = ((View)callback).getContext();
        this.imageAssets = imageAssets;
        this.delegate = delegate;
    }
    
    public final void setAssetBitmap(final String s, final Bitmap e) {
        synchronized (ImageAssetManager.LOCK) {
            // The key must already be in the map. An unknown key gives null here, and the next
            // line then throws NullPointerException.
            final StatusResult statusResult = (StatusResult)this.imageAssets.get(s);
            statusResult.bitmap = e;
        }
    }
}
