/*
 * Shared mutable drawing state that SheetContent reads when it draws.
 */
package app.util;

import android.graphics.Paint;

/**
 * Drawing state of a sheet's background: fill paint, stroke width, and the progress (0 to 1) of
 * its expand animation.
 */
public class SheetDrawable {
    /**
     * Anti-aliased so the filled edges are smoothed.
     */
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float strokeWidth;
    public float progress;
}
