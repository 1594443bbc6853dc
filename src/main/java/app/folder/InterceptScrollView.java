/*
 * Vertical scroller that can be switched off entirely: while interceptEnabled is false it neither
 * takes touches from its children nor scrolls itself. When enabled, the down position recorded in
 * onInterceptTouchEvent is the origin for every later move. A move reaches the scroll logic only
 * once it is taller than it is wide and beyond the touch slop.
 */
package app.folder;

import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.core.widget.NestedScrollView;

import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity;

/**
 * A nested scroll view that, while enabled, only intercepts touch moves that
 * are mainly vertical and exceed the touch slop.
 */
public final class InterceptScrollView extends NestedScrollView {

    public final int touchSlop;
    public float downX = 0f;
    public float downY = 0f;
    public boolean interceptEnabled = false;

    public InterceptScrollView(PSCProjectFolderActivity activity) {
        super(activity, null);
        // The slop is in pixels scaled for the screen density, the same units as the MotionEvent
        // coordinates it is compared with.
        touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
        setFillViewport(true);
        setClipToPadding(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        setFocusable(false);
        setFocusableInTouchMode(false);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!interceptEnabled) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // Passing down to the superclass keeps its own drag tracking in step with the
                // gesture.
                return super.onInterceptTouchEvent(ev);
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // Example with a slop of 8: dx 3, dy 12 is intercepted; dx 10, dy 12 is not, so
                // moves that are not mainly vertical stay with the children.
                if (Math.abs(dy) > Math.abs(dx) && Math.abs(dy) > touchSlop) {
                    return super.onInterceptTouchEvent(ev);
                }
                return false;
            default:
                return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        // Returning false refuses the gesture, so the view does not scroll while disabled.
        if (!interceptEnabled) {
            return false;
        }
        return super.onTouchEvent(ev);
    }

    public void setInterceptEnabled(boolean enabled) {
        this.interceptEnabled = enabled;
    }
}
