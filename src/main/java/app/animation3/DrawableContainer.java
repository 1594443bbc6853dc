/*
 * Forwards drawing, bounds, alpha and color filter to the current child. It relays the child's
 * invalidate and schedule requests to its own callback, with itself as the drawable. Requests from
 * any drawable other than current are dropped, so a child must be made current before its redraws
 * reach the host.
 */
package app.animation3;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A drawable showing one of its child drawables (current), which call back into it to be redrawn
 * or scheduled. Switching children is immediate: animate(schedule) has no fade in progress to
 * advance, so it only stops any scheduled step when not asked to schedule.
 */
public abstract class DrawableContainer extends Drawable implements Drawable.Callback {
    public Drawable current;
    /**
     * Keeps the value last passed to setAlpha, even when there is no child. 255 is fully opaque.
     */
    public int alpha = 255;

    public void animate(boolean schedule) {
        if (!schedule) {
            unscheduleSelf(null);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (current != null) {
            current.draw(canvas);
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        if (current != null) {
            current.setBounds(bounds);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        if (current != null) {
            current.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (current != null) {
            current.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        // No child, or a hidden one, counts as fully transparent, so the container reports nothing
        // to draw.
        return current != null && current.isVisible() ? current.getOpacity() : PixelFormat.TRANSPARENT;
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        if (who == current && getCallback() != null) {
            // Passing this rather than who makes the host redraw the container, which in turn
            // draws the child.
            getCallback().invalidateDrawable(this);
        }
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        if (who == current && getCallback() != null) {
            getCallback().scheduleDrawable(this, what, when);
        }
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        if (who == current && getCallback() != null) {
            getCallback().unscheduleDrawable(this, what);
        }
    }
}
