/*
 * A map viewport that takes touch only while interceptEnabled is set. While it is set, events go
 * to the held gesture detector and parents are kept from taking over the gesture. Of the gesture
 * callbacks, only single tap does anything, by offering the tap to enclosing TransformLayouts; the
 * rest do nothing and return false.
 */
package app.touch;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewParent;

import zoom.MapViewport;

import app.ui.TransformLayout;

import gesture.GestureHolder;

public final class MapWidget extends MapViewport implements GestureDetector.OnGestureListener {
    public GestureHolder gestureHolder;
    public boolean interceptEnabled;

    public MapWidget(Context context) {
        super(context);
    }

    @Override
    public final void onLongPress(MotionEvent motionEvent) {
    }

    @Override
    public final boolean onDown(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
        return false;
    }

    @Override
    public final void onShowPress(MotionEvent motionEvent) {
    }

    @Override
    public final boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
        return false;
    }

    // Offers the tap to TransformLayout ancestors until one of them handles it.
    @Override
    public final boolean onSingleTapUp(MotionEvent motionEvent) {
        ViewParent parent = getParent();
        // Stops at the first TransformLayout whose onSingleTapUp returns true, or at the root.
        // Either way the method returns false.
        while (parent != null && (!(parent instanceof TransformLayout) || !((TransformLayout) parent).onSingleTapUp(motionEvent))) {
            parent = parent.getParent();
        }
        return false;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        if (!this.interceptEnabled) {
            return false;
        }
        // Asks the parent not to intercept the rest of this gesture, then defers to the viewport's
        // own intercept logic.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.onInterceptTouchEvent(motionEvent);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        if (!this.interceptEnabled) {
            return false;
        }
        ((GestureDetector) this.gestureHolder.detector).onTouchEvent(motionEvent);
        getParent().requestDisallowInterceptTouchEvent(true);
        super.onTouchEvent(motionEvent);
        // Returns true whatever the viewport did, so this view keeps receiving the rest of the
        // gesture.
        return true;
    }
}
