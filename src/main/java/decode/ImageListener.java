/*
 * A pair of decode callbacks: onImage delivers the result, and reset asks for the source stream to
 * be rewound.
 */
package decode;

import android.graphics.Bitmap;

import pools.BitmapRecycler;

// Told of a decode: the decoded bitmap (with the pool it goes back to on failure), and when the
// stream is to be read again from its start.
public interface ImageListener {
    void onImage(Bitmap bitmap, BitmapRecycler recycler);

    void reset();
}
