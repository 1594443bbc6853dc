/*
 * A FrameLayout that reserves fixed pixel margins on each side. Measuring adds the margins to the
 * size FrameLayout computes for its children. Layout then centers each child that is not GONE
 * inside the inner area left between the margins. Both touch hooks return false, so this layout
 * never intercepts or consumes an event itself.
 */
package com.dratazo.sdk.core.ui.views.layout;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class MarginAwareFrameLayout extends FrameLayout {

    public final int marginLeft;
    public final int marginTop;
    public final int marginRight;
    public final int marginBottom;

    public MarginAwareFrameLayout(Context context, int left, int top, int right, int bottom) {
        super(context);
        marginLeft = left;
        marginTop = top;
        marginRight = right;
        marginBottom = bottom;
    }

    // Centers every visible child inside the area left free by the margins.
    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        int cWidth = r - l - marginLeft - marginRight;
        int cHeight = b - t - marginTop - marginBottom;
        for (int i=0; i < getChildCount(); i++) {
            final View childView = this.getChildAt(i);
            if (childView.getVisibility() != View.GONE) {
                int childWidth = childView.getMeasuredWidth();
                int childHeight = childView.getMeasuredHeight();
                // Example: with r - l = 200 and left and right margins of 10 and 30, cWidth is
                // 160, so a 100-wide child starts at 10 + (160 - 100) / 2 = 40. A child wider than
                // the inner area gets a negative offset and overflows both sides equally.
                int childLeft = marginLeft + (cWidth - childWidth) / 2;
                int childTop = marginTop + (cHeight - childHeight) / 2;
                childView.layout(childLeft,
                        childTop,
                        childLeft + childWidth,
                        childTop + childHeight);
            }
        }
    }

    @Override
    public final void onMeasure(int widthSpecification, int heightSpecification) {
        super.onMeasure(widthSpecification, heightSpecification);
        // The margins are added after super has measured, so children are measured without them,
        // and the result can exceed the size the parent's spec allows.
        setMeasuredDimension(getMeasuredWidth() + marginLeft + marginRight,
                getMeasuredHeight() + marginTop + marginBottom);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        return false;
    }

}
