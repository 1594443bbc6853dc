/*
 * Routes each touch event to a gesture detector and a scale detector and tracks the gesture in
 * three flags. Drags pan the view through moveRelative when scrolling is enabled, and pinches
 * multiply its zoom through zoomBy. Flings and taps are not handled. The detectors and the view
 * are public fields that must be set before the first touch.
 */
package pdf;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import scroll.ScrollAnimator;

/** Touch handling of a PdfView: drags move the pages, pinches zoom them. */
public class PdfTouchListener implements View.OnTouchListener, GestureDetector.OnGestureListener, ScaleGestureDetector.OnScaleGestureListener {
    public boolean scrolling;
    public boolean zooming;
    public boolean flinging;
    public PdfView view;
    public ScrollAnimator scroller;
    public GestureDetector gestureDetector;
    public ScaleGestureDetector scaleDetector;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean handled = this.gestureDetector.onTouchEvent(event);
        // The scale detector always sees the event, even when the gesture detector handled it,
        // because it is the left operand of ||.
        handled = this.scaleDetector.onTouchEvent(event) || handled;
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            this.scrolling = false;
        }
        return handled;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        this.flinging = false;
        // onDown must return true, or the gesture detector reports no later scroll events.
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (!this.view.scrollEnabled) {
            return false;
        }
        this.scrolling = true;
        // The distances are the previous position minus the current one, so they are negated to
        // move the pages with the finger.
        this.view.moveRelative(-distanceX, -distanceY);
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        this.view.zoomBy(detector.getScaleFactor());
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        this.zooming = true;
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        this.zooming = false;
    }
}
