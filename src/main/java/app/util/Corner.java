/*
 * Base type for corner sizes computed from a shape's bounds.
 */
package app.util;

import android.graphics.RectF;

/**
 * Size of a shape's corner, worked out for the shape's bounds.
 */
public abstract class Corner {
    public abstract float getSize(RectF bounds);
}
