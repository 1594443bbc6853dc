package bitmap;

import android.graphics.Bitmap;

/** Gives bitmaps to draw into and takes back those no longer used. */
public interface BitmapPool {

    /** A bitmap of the size and config; its pixels may hold old content. */
    Bitmap createBitmap(int width, int height, Bitmap.Config config);

    /** A bitmap of the size and config with cleared pixels. */
    Bitmap createBitmapCopy(int width, int height, Bitmap.Config config);

    /** Takes back a bitmap no longer used. */
    void recycleBitmap(Bitmap bitmap);
}
