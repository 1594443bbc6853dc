/*
 * A pager that shares every touch event with its content view. It asks the content view to
 * disallow interception while the gesture is vertical, and for 500 ms after the finger lifts. A
 * drag past the first or last page clears both flags so the content view can take the gesture.
 * When swipeEnabled or pagingEnabled is false, events go only to the content view.
 */
package app.ui;

import android.view.MotionEvent;

import app.callbacks.PageChangeCallback;
import app.verticalpager.ViewGroupHost;

public final class VerticalSwipeGuardPager extends ViewGroupHost {
    public final LayerState owner;
    public TransformLayout contentView = null;
    public boolean swipeEnabled = true;
    public boolean pagingEnabled = true;
    public boolean verticalGesture = false;
    public float touchStartX = 0;
    public float touchStartY = 0;
    public long lastTouchTime = System.currentTimeMillis();
    public boolean blockedAfterRelease = false;

    public VerticalSwipeGuardPager(LayerState owner, TransformLayout contentView) {
        super(contentView.getContext());
        this.owner = owner;
        this.contentView = contentView;
        setOverScrollMode(OVER_SCROLL_NEVER);
        setOnPageChangeListener(new PageChangeCallback(this, 12));
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // Runs the full touch handling first so that the gesture flags are current before the base
        // class decides whether to intercept.
        onTouchEvent(event);
        try {
            if (isVerticalSwipeAllowed() && super.onInterceptTouchEvent(event)) {
                return true;
            }
        } catch (IllegalArgumentException ignored) {
        }
        // An IllegalArgumentException from the base class is treated as not intercepting.
        return false;
    }

    public final boolean isVerticalSwipeAllowed() {
        return swipeEnabled && pagingEnabled;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {

        if (!isVerticalSwipeAllowed()) {
            contentView.requestDisallowInterceptTouchEvent(false);
            contentView.onTouchEvent(event);
            return false;
        }

        // Check if vertical gesture
        if (!verticalGesture) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                touchStartX = event.getX();
                touchStartY = event.getY();
                verticalGesture = false;
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // Decided on the first move: the gesture is vertical when y travel exceeds x
                // travel, e.g. dy 40 and dx 5 give true. It stays set until release or an edge
                // drag.
                verticalGesture = Math.abs(event.getY() - touchStartY) > Math.abs(event.getX() - touchStartX);
            }
        }

        // The block set on release expires after 500ms
        if (blockedAfterRelease && System.currentTimeMillis() - lastTouchTime > 500) {
            blockedAfterRelease = false;
        }

        // Dragging down on page 0, or up on the last page (stackNames size minus 1), leaves the
        // pager's range, so both flags clear.
        if (event.getAction() != MotionEvent.ACTION_DOWN &&
                ((getCurrentItem() == 0 && touchStartY < event.getY()) ||
                (getCurrentItem() == owner.stackNames.size() - 1 && event.getY() < touchStartY))) {
            verticalGesture = false;
            blockedAfterRelease = false;
        }

        if (event.getAction() == MotionEvent.ACTION_UP) {
            blockedAfterRelease = true;
            lastTouchTime = System.currentTimeMillis();
            verticalGesture = false;
        }

        // The content view always receives the event; interception is disallowed only while a
        // vertical gesture or the release block is active.
        contentView.requestDisallowInterceptTouchEvent(verticalGesture || blockedAfterRelease);
        contentView.onTouchEvent(event);

        try {
            return super.onTouchEvent(event);

        } catch (IllegalArgumentException ignored) {
            return false;
        }

    }

}
