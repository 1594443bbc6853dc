/*
 * Vertical scroll view that passes every scroll change to its listener, which it casts to
 * PSCScrollableView, and tracks drag and settle state. onInterceptTouchEvent keeps a gesture only
 * while it is mostly vertical and can still move the content, and otherwise lets the parent have
 * it. The first scroll change opens a settle, updates the listener's autoScrolling and
 * userScrolling flags and posts a FrameRunnable 150 ms later; a new touch during a settle calls
 * resetScroll. fling projects the end Y with the OverScroller and lets the listener animate there.
 * Both enable flags start false.
 */
package com.dratazo.sdk.core.ui.vendor.observablescrollview;

import tasks.FrameRunnable;

import scroll.ScrollViewListener;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;
import android.widget.ScrollView;

import com.dratazo.sdk.core.ui.views.PSCScrollableView;

public class PSCObservableScrollView extends ScrollView {

    /**
     * Must be assigned before any touch, fling or overscroll arrives, because those paths call it
     * with no null check.
     */
    public OverScroller scroller;
    /**
     * True from down or move until up or cancel; it decides whether a settle counts as user
     * scrolling.
     */
    public boolean dragging;
    /**
     * Set by the first scroll change and cleared only by resetScroll.
     */
    public boolean settling;
    public float downX;
    public float downY;
    /**
     * Time in ms of the latest scroll change; -1 after a touch cuts a settle short.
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

    public PSCObservableScrollView(Context c) {
        super(c);
    }


    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    /**
     * The range is measured from the child's height and vertical padding.
     */
    private int getScrollRange() {
        // Example: a child 2000 high in a view 1200 high with 50 padding at top and bottom gives
        // 2000 - 1100 = 900. A shorter child gives 0, and so does having no child.
        int scrollRange = 0;
        if (getChildCount() > 0) {
            scrollRange = Math.max(0,
                    getChildAt(0).getHeight() - (getHeight() - getPaddingTop() - getPaddingBottom()));
        }
        return scrollRange;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        // The view never intercepts while scrolling is disabled.
        if (!scrollEnabled) return false;
        boolean intercepted = true;

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                intercepted = true;
                downX = ev.getX();
                downY = ev.getY();

                dragging = true;
                // A touch that lands mid-settle ends the settle at once.
                if (settling) {
                    lastScrollTime = -1;
                    resetScroll();
                }
                break;

            case MotionEvent.ACTION_UP:
                intercepted = true;
                // Pulls the position back into 0..range on Y, with X held at 0.
                scroller.springBack(currentX, currentY, 0, 0, 0, getScrollRange());
                break;

            case MotionEvent.ACTION_MOVE:
                // The parent gets the gesture when the finger moves down at the top, moves up at
                // the bottom, or moves more horizontally than vertically. Example: down at
                // (100,100) and move to (140,90) gives 40 > 10, so it is released. Equal movement
                // stays intercepted.
                intercepted = !((downY - ev.getY() < 0 && getScrollY() == 0)
                    || ((downY - ev.getY()) > 0 && getScrollY() == getChildAt(0).getHeight() - getHeight())
                    || Math.abs(downX - ev.getX()) > Math.abs(downY - ev.getY()));


                if (!intercepted) getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }

        // Keeps ancestors from taking back a drag that this view has kept.
        if (dragging && intercepted)   getParent().requestDisallowInterceptTouchEvent(true);

        // The base class can still refuse the gesture.
        return intercepted && super.onInterceptTouchEvent(ev);
    }

    @Override
    public final void requestChildFocus(View child, View focused) {
        // Reports the direct child itself as the focused view rather than the deeper focused view.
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
        if (this.scrollViewListener != null)    ((PSCScrollableView) this.scrollViewListener).onContentScrolled(this, x, y);
        // The first scroll while not settling starts a settle with a check 150 ms later.
        if (!settling) {
            settling = true;

            if (this.scrollViewListener != null) {
                PSCScrollableView view = (PSCScrollableView) this.scrollViewListener;
                // Dragging during an auto scroll stops it and clears syncing on the listener's
                // syncable.
                if (view.autoScrolling && dragging) {
                    view.autoScrolling = false;
                    view.getSyncable().syncing = false;
                }
                // Records whether this settle began with a user drag.
                view.userScrolling = dragging;
            }

            postDelayed(new FrameRunnable(5, this), 150);
        }
        // Refreshed on every change, including the changes inside an ongoing settle.
        lastScrollTime = System.currentTimeMillis();
    }

    @Override
    public final void fling(int velocityY) {
        // Example: with an inner height of 1100 and a child 2000 high, Y can reach 900, with 550
        // of overscroll allowed past either edge.
        final int height = getHeight() - getPaddingBottom() - getPaddingTop();
        final int bottom = getChildAt(0).getHeight();
        scroller.fling(currentX, currentY, 0, velocityY, 0, 0, 0, Math.max(0, bottom - height), 0, height / 2);
        if (this.scrollViewListener != null) {
            int finalY = scroller.getFinalY();
            // The listener animates to the projected Y, with -1 for X. The default fling also runs
            // only if animateScrollTo returns true.
            if (((PSCScrollableView) this.scrollViewListener).animateScrollTo(-1, finalY)) {
                super.fling(velocityY);
            }
        } else {
            super.fling(velocityY);
        }
    }

    @Override
    public final void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        currentX = scrollX;
        currentY = scrollY;
        // A position clamped at the top or bottom springs back into range.
        if (clampedY) {
            scroller.springBack(scrollX, scrollY, 0, 0, 0, getScrollRange());
        }
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        if (!touchEnabled) return false;
        // Touches are handled only when both flags are true.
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
                scroller.springBack(currentX, currentY, 0, 0, 0, getScrollRange());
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
     * flags.
     */
    public final void resetScroll() {
        settling = false;
        scroller.springBack(currentX, currentY, 0, 0, 0, getScrollRange());

        if (scrollViewListener != null) {
            PSCScrollableView view = (PSCScrollableView) scrollViewListener;
            view.getSyncable().syncing = false;
            view.userScrolling = false;
        }
    }
}
