/*
 * Horizontal scroll view that reports every scroll change to its listener, which it casts to
 * PSCScrollableView, and tracks whether the user is dragging and whether a scroll is settling.
 * onInterceptTouchEvent records the down point and decides on each move whether this view keeps
 * the gesture or gives it back to the parent. onScrollChanged opens a settle, updates the
 * listener's autoScrolling and userScrolling flags and posts a delayed FrameRunnable; resetScroll
 * closes the settle. fling projects the end point with the OverScroller and lets the listener
 * animate there. Both enable flags default to false, so touches are ignored until they are set.
 */
package com.dratazo.sdk.core.ui.vendor.observablescrollview;

import tasks.FrameRunnable;

import scroll.ScrollViewListener;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.OverScroller;

import com.dratazo.sdk.core.ui.views.PSCScrollableView;

public class PSCObservableHorizontalScrollView extends HorizontalScrollView {

    /**
     * Used without a null check by the touch, fling and overscroll paths, so it must be assigned
     * before any of them run.
     */
    public OverScroller scroller;
    /**
     * Set on down and move, cleared on up and cancel; onScrollChanged reads it to tell a user drag
     * from other scrolling.
     */
    public boolean dragging;
    /**
     * True from the first scroll change until resetScroll clears it.
     */
    public boolean settling;
    public float downX;
    public float downY;
    /**
     * Time in ms of the latest scroll change, or -1 when a new touch cuts a settle short.
     */
    public long lastScrollTime;
    /**
     * Last position given by onOverScrolled, used as the start point for flings and spring-backs.
     */
    public int currentX;
    public int currentY;
    public boolean scrollEnabled;
    public boolean touchEnabled;
    public ScrollViewListener scrollViewListener;

    public PSCObservableHorizontalScrollView(Context c) {
        super(c);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    /**
     * Example: a child 1500 wide in a view 1000 wide with 20 padding on each side gives 1500 - 960
     * = 540; a narrower child gives 0, and so does having no child.
     */
    private int getScrollRange() {
        int scrollRange = 0;
        if (getChildCount() > 0) {
            scrollRange = Math.max(0,
                    getChildAt(0).getWidth() - (getWidth() - getPaddingLeft() - getPaddingRight()));
        }
        return scrollRange;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!scrollEnabled) return false;
        boolean intercepted = true;

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                intercepted = true;
                downX = ev.getX();
                downY = ev.getY();

                dragging = true;
                // A touch that lands during a settle ends it at once.
                if (settling) {
                    lastScrollTime = -1;
                    resetScroll();
                }
                break;

            case MotionEvent.ACTION_UP:
                intercepted = true;
                // Pulls an overscrolled position back into 0..range on X, with Y held at 0.
                scroller.springBack(currentX, currentY, 0, getScrollRange(), 0, 0);
                break;

            case MotionEvent.ACTION_MOVE:
                // The parent gets the gesture when the finger moves right at the left edge, moves
                // left at the right edge, or moves more vertically than horizontally. Example:
                // down at (100,100) and move to (110,140) gives |-10| < |-40|, so it is not
                // intercepted. An equal move stays intercepted.
                intercepted = !((downX - ev.getX() < 0 && getScrollX() == 0)
                    || ((downX - ev.getX()) > 0 && getScrollX() == getChildAt(0).getWidth() - getWidth())
                    || Math.abs(downX - ev.getX()) < Math.abs(downY - ev.getY()));

                // On va prioriser le scroll en Y
                if (!intercepted) getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }

        // Stops ancestors from taking the gesture in the middle of a drag this view has kept.
        if (dragging && intercepted) getParent().requestDisallowInterceptTouchEvent(true);

        // Even when this view wants the gesture, the base class still has the final say.
        return intercepted && super.onInterceptTouchEvent(ev);
    }

    @Override
    public final void requestChildFocus(View child, View focused) {
        // Reports the direct child itself as the focused view rather than the focused descendant.
        super.requestChildFocus(child, child);
    }

    // Never scroll automatically to reveal a child
    @Override
    public final boolean requestChildRectangleOnScreen(View child, Rect rectangle, boolean immediate) {
        return false;
    }

    @Override
    public final void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        // The listener must be a PSCScrollableView, or this cast throws ClassCastException.
        if (this.scrollViewListener != null) ((PSCScrollableView) this.scrollViewListener).onContentScrolled(this, x, y);
        // The first scroll while not settling starts a settle and schedules a check 150 ms later.
        if (!settling) {
            settling = true;

            if (this.scrollViewListener != null) {
                PSCScrollableView view = (PSCScrollableView) this.scrollViewListener;
                // A user drag that starts during an auto scroll cancels it and clears syncing on
                // the listener's syncable.
                if (view.autoScrolling && dragging) {
                    view.autoScrolling = false;
                    view.getSyncable().syncing = false;
                }
                // Records whether this settle began with a user drag.
                view.userScrolling = dragging;
            }

            postDelayed(new FrameRunnable(4, this), 150);
        }
        // Refreshed on every change, including the changes inside an ongoing settle.
        lastScrollTime = System.currentTimeMillis();
    }

    @Override
    public final void fling(int velocityX) {
        // Example: with an inner width of 960 and a child 1500 wide, X can reach 540, and the
        // allowed overscroll is 480 past either edge.
        final int width = getWidth() - getPaddingRight() - getPaddingLeft();
        final int right = getChildAt(0).getWidth();
        scroller.fling(currentX, currentY, velocityX, 0, 0, Math.max(0, right - width), 0, 0, width / 2, 0);
        if (this.scrollViewListener != null) {
            int finalX = scroller.getFinalX();
            // The listener is asked to animate to the projected X, with -1 for Y. The default
            // fling runs only if animateScrollTo returns true.
            if (((PSCScrollableView) this.scrollViewListener).animateScrollTo(finalX, -1)) {
                super.fling(velocityX);
            }
        } else {
            super.fling(velocityX);
        }
    }

    @Override
    public final void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        currentX = scrollX;
        currentY = scrollY;
        // A position clamped at an edge springs back into range.
        if (clampedX) {
            scroller.springBack(scrollX, scrollY, 0, getScrollRange(), 0, 0);
        }
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        // Both flags must be true for the view to handle touches.
        if (!touchEnabled) return false;
        if (!scrollEnabled) return false;
        final int action = ev.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_MOVE:
                dragging = true;
                break;
            case MotionEvent.ACTION_UP:
                dragging = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                scroller.springBack(currentX, currentY, 0, getScrollRange(), 0, 0);
                break;
        }

        // Each event also goes to the listener when it is a View, before the base class handles
        // it.
        if (scrollViewListener instanceof View) {
            ((View) scrollViewListener).onTouchEvent(ev);
        }

        return super.onTouchEvent(ev);
    }

    /**
     * Ends the settle, springs back into range and clears the listener's syncing and userScrolling
     * flags; onInterceptTouchEvent calls it when a touch lands during a settle.
     */
    public final void resetScroll() {
        settling = false;
        scroller.springBack(currentX, currentY, 0, getScrollRange(), 0, 0);

        if (scrollViewListener != null) {
            PSCScrollableView view = (PSCScrollableView) scrollViewListener;
            view.getSyncable().syncing = false;
            view.userScrolling = false;
        }
    }
}
