/*
 * A frame layout that adds fixed padding around its measured content and centers each child that
 * is not gone inside the padded area. It neither consumes nor intercepts touch events, so its
 * children still receive them.
 */
package app.layout;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public final class PaddedCenterLayout extends FrameLayout {

    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public PaddedCenterLayout(Context context, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        super(context);
        left = paddingLeft;
        top = paddingTop;
        right = paddingRight;
        bottom = paddingBottom;
    }

    @Override
    public final void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        // Adds the paddings on top of the size the frame layout measured, so 100x40 content with
        // paddings 8,4,8,4 becomes 116x48. The incoming specs are not reduced first, so the result
        // can exceed them.
        setMeasuredDimension(getMeasuredWidth() + this.left + this.right, getMeasuredHeight() + this.top + this.bottom);
    }

    // Centers every visible child inside the area left after the paddings.
    @Override
    public final void onLayout(boolean z, int i, int i2, int i3, int i4) {
        int i5 = (i3 - i) - this.left;
        int i6 = this.right;
        int i7 = i5 - i6;
        int i8 = this.top;
        int i9 = ((i4 - i2) - i8) - this.bottom;
        for (int i10 = 0; i10 < getChildCount(); i10++) {
            View childAt = getChildAt(i10);
            if (childAt.getVisibility() != GONE) {
                int measuredWidth = childAt.getMeasuredWidth();
                int measuredHeight = childAt.getMeasuredHeight();
                // Offsets are relative to this view. With a width of 116 and left and right
                // paddings of 8, the inner width is 100, so a 60-wide child lands at 8 + 20 = 28.
                // Integer division drops an odd leftover pixel, and a child wider than the area
                // gets a negative offset.
                int i11 = this.left + ((i7 - measuredWidth) / 2);
                int i12 = i8 + ((i9 - measuredHeight) / 2);
                childAt.layout(i11, i12, i11 + measuredWidth, i12 + measuredHeight);
            }
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        // Returning false leaves touches unconsumed here, and returning false from
        // onInterceptTouchEvent below lets children get them.
        return false;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        return false;
    }
}
