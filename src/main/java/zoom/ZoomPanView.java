/*
 * Turns touches into engine updates. Pinch steps and drags call engine.set, and flings run an
 * OverScroller whose positions computeScroll feeds back into set. The engine reports each change
 * to onTransform, which scales and translates every child. end runs when the finger lifts with no
 * fling running, or when a fling finishes. Layout hands the container size and the first child's
 * size to the engine for its pan clamps.
 */
package zoom;

import android.content.Context;
import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.OverScroller;

/**
 * Container that zooms and pans its child with pinch, drag and fling gestures. The transform is
 * held by the engine (a TransformEvent) and applied to the child as scale and translation.
 */
public class ZoomPanView extends FrameLayout implements TransformListener {
    public final ZoomSettings settings = new ZoomSettings();
    public final TransformEvent engine = new TransformEvent();
    /**
     * When true, touches reach the children until a gesture starts.
     */
    public boolean hasClickableChildren = false;
    public boolean zoomEnabled = true;
    public boolean scrollEnabled = true;
    public boolean flingEnabled = true;
    /**
     * Set by a pinch or drag step and cleared on finger up or cancel.
     */
    public boolean gestureActive = false;
    public final OverScroller scroller;
    public final ScaleGestureDetector scaleDetector;
    public final GestureDetector gestureDetector;

    public ZoomPanView(Context context) {
        super(context);
        this.scroller = new OverScroller(context);
        // Registered in the constructor, so every engine change reaches onTransform.
        this.engine.addListener(this);
        this.scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (!zoomEnabled) {
                    return false;
                }
                // Keeps the content point under the focus in place while the zoom changes.
                float oldZoom = engine.zoom;
                // getScaleFactor is relative to the previous scale event, so the factors multiply
                // up over a pinch.
                float newZoom = oldZoom * detector.getScaleFactor();
                float fx = detector.getFocusX();
                float fy = detector.getFocusY();
                // The content point under the focus is f / zoom - pan, and keeping it equal at
                // both zooms gives this formula. Example: zoom 1 to 2, focus 100 and pan 0 give
                // pan -50, and (100 - 50) * 2 = 100 puts the point back under the focus.
                float panX = engine.panX + fx / newZoom - fx / oldZoom;
                float panY = engine.panY + fy / newZoom - fy / oldZoom;
                gestureActive = true;
                engine.set(newZoom, panX, panY);
                return true;
            }
        });
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Stops a running fling, so a new touch catches the content where it is.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!scrollEnabled) {
                    return false;
                }
                gestureActive = true;
                // distanceX is the previous position minus the current one, hence the subtraction;
                // dividing by zoom turns pixels into content units, so 20 pixels at zoom 2 move
                // the pan by 10.
                engine.set(engine.zoom, engine.panX - distanceX / engine.zoom, engine.panY - distanceY / engine.zoom);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (!flingEnabled || !scrollEnabled) {
                    return false;
                }
                // The scroller runs in translation pixels (pan * zoom).
                int x = Math.round(engine.panX * engine.zoom);
                int y = Math.round(engine.panY * engine.zoom);
                // The velocity keeps its sign because the translation follows the finger. The
                // bounds are unlimited, and engine.set clamps each step when over-scroll is off.
                scroller.fling(x, y, Math.round(velocityX), Math.round(velocityY), Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);
                postInvalidateOnAnimation();
                return true;
            }
        });
    }

    public TransformEvent getEngine() {
        return this.engine;
    }


    public void setHasClickableChildren(boolean hasClickableChildren) {
        this.hasClickableChildren = hasClickableChildren;
    }

    public void setOverScrollHorizontal(boolean overScroll) {
        this.engine.overScrollHorizontal = overScroll;
    }

    public void setOverScrollVertical(boolean overScroll) {
        this.engine.overScrollVertical = overScroll;
    }

    public void setOverPinchable(boolean overPinchable) {
        this.engine.overPinchable = overPinchable;
    }

    public void setMinZoom(float minZoom) {
        this.engine.minZoom = minZoom;
    }

    public void setMaxZoom(float maxZoom) {
        this.engine.maxZoom = maxZoom;
    }

    public float getMinZoom() {
        return this.engine.minZoom;
    }

    public float getMaxZoom() {
        return this.engine.maxZoom;
    }

    public void setZoomEnabled(boolean enabled) {
        this.zoomEnabled = enabled;
    }

    public void setScrollEnabled(boolean enabled) {
        this.scrollEnabled = enabled;
    }

    public void setFlingEnabled(boolean enabled) {
        this.flingEnabled = enabled;
    }

    public float getRealZoom() {
        return this.engine.zoom;
    }

    public float getPanX() {
        return this.engine.panX;
    }

    public float getPanY() {
        return this.engine.panY;
    }

    /** Sets zoom and pan (pan in content units) and reports the end of the move. */
    public void setTransform(float zoom, float panX, float panY) {
        this.engine.set(zoom, panX, panY);
    }

    public void moveTo(float zoom, float panX, float panY) {
        // Stops any fling first; otherwise computeScroll would overwrite the new pan on the next
        // frame.
        this.scroller.forceFinished(true);
        this.engine.set(zoom, panX, panY);
        // Brings an over-pinched zoom back into range right away.
        this.engine.end();
    }

    public void zoomTo(float zoom, float panX, float panY) {
        moveTo(zoom, panX, panY);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        this.engine.containerWidth = right - left;
        this.engine.containerHeight = bottom - top;
        // Only the first child defines the content size; with no child, the previous content size
        // remains.
        if (getChildCount() > 0) {
            View child = getChildAt(0);
            this.engine.contentWidth = child.getWidth();
            this.engine.contentHeight = child.getHeight();
        }
        // Re-applies the current transform, so the new sizes take effect on the clamps and the
        // children.
        this.engine.set(this.engine.zoom, this.engine.panX, this.engine.panY);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With clickable children, touches reach them until a pinch or a drag starts.
        boolean handled = onTouchEvent(ev);
        // Every event reaches the detectors even when a child receives it, so gestures over
        // clickable children are still recognised. onTouchEvent always returns true, so without
        // clickable children every touch is intercepted.
        return !this.hasClickableChildren ? handled : this.gestureActive;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The gesture detector may start a fling on ACTION_UP, before the check below.
        this.scaleDetector.onTouchEvent(event);
        this.gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // While a fling runs, end is left to computeScroll for when the scroller finishes.
            if (this.gestureActive && this.scroller.isFinished()) {
                this.engine.end();
            }
            this.gestureActive = false;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (this.scroller.computeScrollOffset()) {
            float zoom = this.engine.zoom;
            // Scroller positions are translation pixels and are divided back into content units.
            this.engine.set(zoom, this.scroller.getCurrX() / zoom, this.scroller.getCurrY() / zoom);
            // On the last step, end runs instead of another frame being posted.
            if (this.scroller.isFinished()) {
                this.engine.end();
            } else {
                postInvalidateOnAnimation();
            }
        }
    }

    /** Applies the engine's transform to the child. */
    @Override
    public void onTransform(TransformEvent event, Matrix matrix) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // A top-left pivot makes the view scaling match the engine's matrix: scale from the
            // origin, then translate.
            child.setPivotX(0.0f);
            child.setPivotY(0.0f);
            child.setScaleX(event.zoom);
            child.setScaleY(event.zoom);
            child.setTranslationX(event.panX * event.zoom);
            child.setTranslationY(event.panY * event.zoom);
        }
    }

    @Override
    public void onTransformEnd(TransformEvent event) {
    }
}
