/*
 * A corner that scales with the shape's smaller side.
 */
package app.util;

import android.graphics.RectF;

/**
 * A corner sized as a fraction of the bounds' smaller side.
 */
public class RelativeCorner extends Corner {
    public final float fraction;

    public RelativeCorner(float fraction) {
        this.fraction = fraction;
    }

    @Override
    public float getSize(RectF bounds) {
        // A fraction of 0.5 on 100 by 40 bounds gives 0.5 × 40 = 20.
        return fraction * Math.min(bounds.width(), bounds.height());
    }
}
