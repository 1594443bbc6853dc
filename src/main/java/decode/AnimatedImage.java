/*
 * An immutable pairing of an AnimatedImageDrawable, which needs API 28 or later, with an int kind.
 */
package decode;

import android.graphics.drawable.AnimatedImageDrawable;

// A decoded animated image (animated WebP, GIF, ...) and its kind.
public class AnimatedImage {

    public final AnimatedImageDrawable drawable;

    public final int kind;

    public AnimatedImage(AnimatedImageDrawable drawable, int kind) {
        this.drawable = drawable;
        this.kind = kind;
    }
}
