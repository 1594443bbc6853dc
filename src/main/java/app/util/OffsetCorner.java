/*
 * Wraps another corner and adds an offset to its size.
 */
package app.util;

import android.graphics.RectF;

/**
 * Another corner size moved by a fixed amount (never below zero).
 */
public class OffsetCorner extends Corner {
    public final float offset;
    public final Corner corner;

    public OffsetCorner(float offset, Corner corner) {
        this.offset = offset;
        this.corner = corner;
    }

    @Override
    public float getSize(RectF bounds) {
        // Clamped at zero: an inner corner of 4 with an offset of -6 gives max(0, -2) = 0.
        return Math.max(0f, corner.getSize(bounds) + offset);
    }
}
