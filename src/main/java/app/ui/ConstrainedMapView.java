/*
 * Map layer that caps its measured size at optional maximums and, when its own gesture handling
 * declines a double tap, single tap or fling, offers the event to BaseMapView ancestors up the
 * view tree. The value returned to the caller is always this view's own result, even when an
 * ancestor consumes the event.
 */
package app.ui;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewParent;

public final class ConstrainedMapView extends TransformLayout {

    /**
     * Zero means no cap for that dimension; a positive value can only shrink the measured size,
     * never grow it.
     */
    public int maxWidth = 0;
    public int maxHeight = 0;

    public ConstrainedMapView(Context context) {
        super(context);
    }

    @Override
    public final boolean onDoubleTap(MotionEvent e) {
        boolean handled = super.onDoubleTap(e);
        if (!handled) {
            // offer the event to the enclosing map views until one consumes it or forwards it itself
            for (ViewParent p = this.getParent(); p != null; p = p.getParent()) {
                // Parents that are not BaseMapView, such as plain layouts, are skipped rather than
                // ending the walk.
                if (!(p instanceof BaseMapView)) continue;
                if (((BaseMapView)p).onDoubleTap(e) || p instanceof ConstrainedMapView) break;
            }
        }
        return handled;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A fling with no start event is rejected outright and is not forwarded.
        if (e1 == null) return false;
        boolean handled;
        if (e2 == null) {
            handled = false;
        } else {
            handled = super.onFling(e1, e2, velocityX, velocityY);
            if (!handled) {
                for (ViewParent p = this.getParent(); p != null; p = p.getParent()) {
                    if (!(p instanceof BaseMapView)) continue;
                    // Unlike the tap handlers, this walk does not stop at an enclosing
                    // ConstrainedMapView; it continues until some ancestor returns true.
                    if (((BaseMapView)p).onFling(e1, e2, velocityX, velocityY)) break;
                }
            }
        }
        return handled;
    }

    @Override
    public final void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        int measuredWidth = this.getMeasuredWidth();
        int measuredHeight = this.getMeasuredHeight();
        // Example: a measured width of 800 with maxWidth 600 gives 600, with maxWidth 1000 stays
        // 800, and with maxWidth 0 stays 800.
        int width = this.maxWidth == 0 ? measuredWidth : Math.min(measuredWidth, this.maxWidth);
        int height = this.maxHeight == 0 ? measuredHeight : Math.min(measuredHeight, this.maxHeight);
        this.setMeasuredDimension(width, height);
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        boolean handled = super.onSingleTapConfirmed(e);
        if (!handled) {
            for (ViewParent p = this.getParent(); p != null; p = p.getParent()) {
                if (!(p instanceof BaseMapView)) continue;
                if (((BaseMapView)p).onSingleTapConfirmed(e) || p instanceof ConstrainedMapView) break;
            }
        }
        return handled;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        boolean handled = super.onSingleTapUp(e);
        if (!handled) {
            for (ViewParent p = this.getParent(); p != null; p = p.getParent()) {
                if (!(p instanceof BaseMapView)) continue;
                if (((BaseMapView)p).onSingleTapUp(e) || p instanceof ConstrainedMapView) break;
            }
        }
        return handled;
    }

    public void setMaximumHeight(int value) {
        this.maxHeight = value;
        // A new measure pass is requested so the new cap takes effect on the next layout.
        this.requestLayout();
    }

    public void setMaximumWidth(int value) {
        this.maxWidth = value;
        this.requestLayout();
    }
}
