/*
 * A single method taking a Bitmap back; implementers decide how to reuse it.
 */
package pools;

import android.graphics.Bitmap;

// Takes back bitmaps for reuse.
public interface BitmapRecycler {
    void recycle(Bitmap bitmap);
}
