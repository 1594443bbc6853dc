/*
 * A frame layout that shrinks its measured size by the shadow bounds of the TransformLayout it was
 * built from, and neither consumes nor intercepts touch events.
 */
package app.layout;

import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.ui.TransformLayout;

public final class ShadowBoundsLayout extends FrameLayout {

    /**
     * Queried on each measure pass, so changes to its shadow bounds apply at the next measure.
     */
    public final TransformLayout shadowHost;

    public ShadowBoundsLayout(TransformLayout transformLayout) {
        super(transformLayout.getContext());
        shadowHost = transformLayout;
    }

    // Removes the host's shadow from the dimension that matches its parent.
    @Override
    public final void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // -1 is MATCH_PARENT. Only one dimension is trimmed and width wins, so a view matching its
        // parent in both directions keeps its full height. This relies on layout params being set,
        // as they are once the view is added to a parent.
        if (layoutParams.width == -1) {
            measuredWidth -= shadowHost.getShadowBounds().width();
        } else if (layoutParams.height == -1) {
            measuredHeight -= shadowHost.getShadowBounds().height();
        }
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        return false;
    }
}
