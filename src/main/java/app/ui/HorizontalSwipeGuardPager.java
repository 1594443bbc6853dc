/*
 * A pager that shares every touch event with its content view. It asks the content view to
 * disallow interception while the gesture is horizontal, and for 500 ms after the finger lifts. A
 * drag past the first or last page clears both flags so the content view can take the gesture.
 * When swipeEnabled or pagingEnabled is false, events go only to the content view.
 */
package app.ui;

import android.view.MotionEvent;

import app.pager.PageStateListener;
import app.viewpager.PagerBase;

import java.util.ArrayList;

public final class HorizontalSwipeGuardPager extends PagerBase {
    public final LayerState layerState;
    public TransformLayout contentView = null;
    public boolean swipeEnabled = true;
    public boolean pagingEnabled = true;
    public boolean horizontalGesture = false;
    public float touchStartX = 0;
    public float touchStartY = 0;
    public long lastTouchTime = System.currentTimeMillis();
    public boolean blockedAfterRelease = false;

    public HorizontalSwipeGuardPager(LayerState owner, TransformLayout contentView) {
        super(contentView.getContext());
        this.layerState = owner;
        this.contentView = contentView;
        setOverScrollMode(OVER_SCROLL_NEVER);
        // The page-change listener is added directly to the listener list, which is created first
        // if it is absent.
        PageStateListener listener = new PageStateListener(this, 1);
        if (mOnPageChangeListeners == null) {
            mOnPageChangeListeners = new ArrayList<>();
        }
        mOnPageChangeListeners.add(listener);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // Runs the full touch handling first so that the gesture flags are current before the base
        // pager decides whether to intercept.
        onTouchEvent(event);
        try {
            if (isHorizontalSwipeAllowed() && super.onInterceptTouchEvent(event)) {
                return true;
            }
        } catch (IllegalArgumentException ignored) {
        }
        // An IllegalArgumentException from the base pager is treated as not intercepting.
        return false;
    }

    public final boolean isHorizontalSwipeAllowed() {
        return swipeEnabled && pagingEnabled;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {

        if (!isHorizontalSwipeAllowed()) {
            contentView.requestDisallowInterceptTouchEvent(false);
            contentView.onTouchEvent(event);
            return false;
        }

        // Check if horizontal gesture
        if (!horizontalGesture) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                touchStartX = event.getX();
                touchStartY = event.getY();
                horizontalGesture = false;
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // Decided on the first move: the gesture is horizontal when x travel exceeds y
                // travel, e.g. dx 30 and dy 10 give true. It stays set until release or an edge
                // drag.
                horizontalGesture = Math.abs(event.getX() - touchStartX) > Math.abs(event.getY() - touchStartY);
            }
        }

        // The block set on release expires after 500ms
        if (blockedAfterRelease && System.currentTimeMillis() - lastTouchTime > 500) {
            blockedAfterRelease = false;
        }

        // Dragging right on page 0, or left on the last page (stackNames size minus 1), leaves the
        // pager's range, so both flags clear.
        if (event.getAction() != MotionEvent.ACTION_DOWN &&
                ((getCurrentItem() == 0 && touchStartX < event.getX()) ||
                (getCurrentItem() == layerState.stackNames.size() - 1 && event.getX() < touchStartX))) {
            horizontalGesture = false;
            blockedAfterRelease = false;
        }

        if (event.getAction() == MotionEvent.ACTION_UP) {
            blockedAfterRelease = true;
            lastTouchTime = System.currentTimeMillis();
            horizontalGesture = false;
        }

        // The content view always receives the event; interception is disallowed only while a
        // horizontal gesture or the release block is active.
        contentView.requestDisallowInterceptTouchEvent(horizontalGesture || blockedAfterRelease);
        contentView.onTouchEvent(event);

        try {
            return super.onTouchEvent(event);
        } catch (IllegalArgumentException ignored) {
            return false;
        }
    }
}
