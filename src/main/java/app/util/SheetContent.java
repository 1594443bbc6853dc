/*
 * A drawable that paints its bounds with the fill paint kept in a SheetDrawable.
 */
package app.util;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * Background drawable of a sheet: fills its bounds with the state's paint. The dirty flags mark
 * that the path and the shape must be rebuilt before the next draw.
 */
public class SheetContent extends Drawable {
    public SheetDrawable state = new SheetDrawable();
    public boolean dirty;
    public boolean shapeDirty;

    /** Half the stroke width: how far the stroke reaches inside the bounds. */
    public float getInset() {
        // A stroke of 4 gives an inset of 2; zero or negative widths give 0.
        return state.strokeWidth > 0 ? state.strokeWidth / 2f : 0f;
    }

    @Override
    public void draw(Canvas canvas) {
        // Drawing clears both flags, so they mark only changes made since the last draw.
        dirty = false;
        shapeDirty = false;
        // Only the fill is drawn; the stroke width affects getInset but nothing here draws a
        // stroke.
        canvas.drawRect(getBounds(), state.fillPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        state.fillPaint.setAlpha(alpha);
        // invalidateSelf asks the host to redraw so the new alpha shows.
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        state.fillPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Always reported translucent, whatever the paint's alpha.
        return PixelFormat.TRANSLUCENT;
    }
}
