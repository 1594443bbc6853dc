/*
 * A FrameLayout built around a unit view that subtracts that unit's shadow bounds from its own
 * measured size. Only the axis its layout params set to MATCH_PARENT is reduced. Touches are never
 * intercepted or consumed here.
 */
package com.dratazo.sdk.core.ui.views.layout;

import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dratazo.sdk.core.ui.views.PSCUnitView;

public class ShadowAwareFrameLayout extends FrameLayout {

    public final PSCUnitView unitView;

    public ShadowAwareFrameLayout(PSCUnitView unitView) {
        super(unitView.getContext());
        this.unitView = unitView;
    }

    // Removes the unit's shadow from the measured size along the stretched axis.
    @Override
    public final void onMeasure(int widthSpecification, int heightSpecification) {
        super.onMeasure(widthSpecification, heightSpecification);
        int newWidth = getMeasuredWidth();
        int newHeight = getMeasuredHeight();
        // Layout params must already be set, since they are read without a null check.
        ViewGroup.LayoutParams params = this.getLayoutParams();
        // Only one axis is reduced: if both are MATCH_PARENT, only the width loses the shadow.
        // Example: a measured width of 300 with a 12-wide shadow becomes 288.
        if (params.width == ViewGroup.LayoutParams.MATCH_PARENT) {
            newWidth -= unitView.getShadowBounds().width();
        } else if (params.height == ViewGroup.LayoutParams.MATCH_PARENT) {
            newHeight -= unitView.getShadowBounds().height();
        }
        setMeasuredDimension(newWidth, newHeight);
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
