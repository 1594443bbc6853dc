/*
 * wrap returns the same instance, so tinting its result tints the caller's drawable.
 */
package app.parcel2;

import android.graphics.drawable.Drawable;

/** Drawable helpers. */
public class DrawableUtils {

    /** The drawable to tint; platform drawables tint themselves, so it is the drawable itself. */
    public static Drawable wrap(Drawable drawable) {
        return drawable;
    }
}
