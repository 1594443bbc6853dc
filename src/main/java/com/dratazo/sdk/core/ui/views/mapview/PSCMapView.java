/*
 * A map view whose touch handling can be switched off entirely with gesturesEnabled. When it is
 * on, the view claims each gesture from its ancestors and feeds every event to a shared gesture
 * detector. It serves as a gesture listener only to catch single taps, which it hands up the view
 * hierarchy to enclosing unit views, and every other gesture callback does nothing.
 * gesturesEnabled and gestureHolder are plain public fields set from outside, and gestureHolder
 * must be set before touches arrive while gestures are enabled.
 */
package com.dratazo.sdk.core.ui.views.mapview;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewParent;

import com.mapbox.mapboxsdk.views.MapView;
import com.dratazo.sdk.core.ui.views.PSCUnitView;

import gesture.GestureHolder;

public class PSCMapView extends MapView implements GestureDetector.OnGestureListener {
    public boolean gesturesEnabled;
    public GestureHolder gestureHolder;

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        if (!gesturesEnabled) {
            return false;
        }
        // Asking ancestors not to intercept keeps a scrolling container from taking over the map's
        // drags.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // When enabled, each event reaches the gesture detector before MapView, and the detector
        // calls onSingleTapUp below on a tap; gestureHolder.gestureDetector must hold a
        // GestureDetector.
        if (!gesturesEnabled) {
            return false;
        }
        ((GestureDetector) gestureHolder.gestureDetector).onTouchEvent(event);
        getParent().requestDisallowInterceptTouchEvent(true);
        super.onTouchEvent(event);
        // Returning true whatever MapView answered keeps the rest of the gesture coming to this
        // view.
        return true;
    }

    @Override
    public final boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public final void onLongPress(MotionEvent e) {}

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public final void onShowPress(MotionEvent e) {}

    // Hands the tap up the hierarchy until a unit view consumes it.
    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        ViewParent parent = getParent();
        while (parent != null) {
            // The walk stops at the first unit view that returns true, and unit views that return
            // false are passed over. The map itself always reports the tap as unconsumed.
            if (parent instanceof PSCUnitView && ((PSCUnitView) parent).onSingleTapUp(e)) {
                break;
            }
            parent = parent.getParent();
        }
        return false;
    }

    public PSCMapView(Context context) {
        super(context);
    }

}
