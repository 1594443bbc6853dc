/*
 * A corner whose size is the same for any bounds.
 */
package app.util;

import android.graphics.RectF;

/**
 * A corner of a fixed size in pixels, whatever the bounds.
 */
public class AbsoluteCorner extends Corner {
    public final float size;

    /**
     * The int size is widened to float once, here.
     */
    public AbsoluteCorner(int size) {
        this.size = size;
    }

    @Override
    public float getSize(RectF bounds) {
        // The bounds are ignored, so a 10-pixel corner stays 10 on any shape.
        return size;
    }
}
