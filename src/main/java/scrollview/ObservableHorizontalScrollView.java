/*
 * Horizontal scroll view that keeps its own OverScroller and touch state, and forwards offsets,
 * fling targets and touch events to a listener. onOverScrolled records the position that
 * spring-back and fling start from. onInterceptTouchEvent and onTouchEvent track dragging.
 * onScrollChanged uses a -1 timestamp sentinel, set on a touch-down while settling, to restart
 * settling and update the listener. Any listener set here must be a ScrollContainer, because every
 * use casts it.
 */
package scrollview;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.OverScroller;

import app.ui.ScrollContainer;

import app.audio.AudioPlayer;

/**
 * Horizontal scroll view that mirrors its scroll, fling and touch state to an optional listener,
 * which the code always casts to ScrollContainer.
 */
public final class ObservableHorizontalScrollView extends HorizontalScrollView {
    /**
     * onTouchEvent acts only when both this and scrollEnabled are true. Interception checks
     * scrollEnabled alone.
     */
    public boolean dragEnabled;
    /**
     * Set on down and move, cleared on up and cancel. It decides whether the parent is told not to
     * intercept, and it is copied to the listener's userScrolling.
     */
    public boolean dragging;
    public float downX;
    public float downY;
    /**
     * Wall-clock milliseconds of the latest scroll change, or -1 after a touch-down interrupted
     * settling.
     */
    public long lastScrollTime;
    public ScrollSyncable listener;
    public boolean scrollEnabled;
    /**
     * Must be assigned before any touch, fling or over-scroll reaches the view, since all of them
     * dereference it.
     */
    public OverScroller scroller;
    public boolean settling;
    /**
     * Last position reported by onOverScrolled. Spring-back and fling start from here, not from
     * getScrollX().
     */
    public int scrollX;
    public int scrollY;

    /**
     * Child width minus the padded inner width, floored at 0. For example, a child 1200 wide in a
     * 400 view with 20 padding each side gives 1200 - 360 = 840.
     */
    private int getScrollRange() {
        if(this.getChildCount() > 0) {
            return Math.max(0, this.getChildAt(0).getWidth() - (this.getWidth() - this.getPaddingLeft() - this.getPaddingRight()));
        }
        return 0;
    }

    /**
     * Springs the position back into [0, range] on x only, then resets the listener's syncable
     * state and userScrolling.
     */
    public final void resetScroll() {
        this.settling = false;
        this.scroller.springBack(this.scrollX, this.scrollY, 0, this.getScrollRange(), 0, 0);
        ScrollSyncable listener = this.listener;
        if(listener != null) {
            ScrollContainer view = (ScrollContainer)listener;
            view.getSyncable().state = 0;
            view.userScrolling = false;
        }
    }

    @Override
    public final void fling(int velocityX) {
        // Holds the padded inner width. For a 360 inner width the fling may overshoot by 180 and
        // stops at child width minus 360. The first child must exist.
        int scrollRange = getWidth() - getPaddingRight() - getPaddingLeft();
        OverScroller scroller = this.scroller;
        scroller.fling(this.scrollX, this.scrollY, velocityX, 0, 0, Math.max(0, this.getChildAt(0).getWidth() - scrollRange), 0, 0, scrollRange / 2, 0);
        ScrollSyncable listener = this.listener;
        if(listener != null) {
            // The listener decides from the final position whether the fling runs
            if(((ScrollContainer)listener).animateScrollTo(scroller.getFinalX(), -1)) {
                super.fling(velocityX);
            }
            // With a listener present, a false answer suppresses the platform fling entirely.
            return;
        }
        super.fling(velocityX);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result = false;
        if(this.scrollEnabled) {
            boolean intercept;
            check: {
                int action = ev.getAction();
                // Raw action codes are compared unmasked: 0 is down, 1 is up, 2 is move. Other
                // actions, including cancel, fall through to intercepting.
                if(action != 0) {
                    if(action != 1) {
                        // Lets the parent take over when pulling past the left edge, pulling past
                        // the right edge, or moving more vertically than horizontally. For
                        // example, downX 100 and x 130 at scrollX 0 gives -30 and releases.
                        if(action == 2 && (this.downX - ev.getX() < 0.0F && this.getScrollX() == 0 || this.downX - ev.getX() > 0.0F && this.getScrollX() == this.getChildAt(0).getWidth() - this.getWidth() || Math.abs(this.downX - ev.getX()) < Math.abs(this.downY - ev.getY()))) {
                            this.getParent().requestDisallowInterceptTouchEvent(false);
                            intercept = false;
                            break check;
                        }
                    } else {
                        // On up, any over-scroll is pulled back into range.
                        this.scroller.springBack(this.scrollX, this.scrollY, 0, this.getScrollRange(), 0, 0);
                    }
                } else {
                    this.downX = ev.getX();
                    this.downY = ev.getY();
                    this.dragging = true;
                    // A new touch while settling arms the -1 sentinel so the next scroll change
                    // restarts settling.
                    if(this.settling) {
                        this.lastScrollTime = -1L;
                        this.resetScroll();
                    }
                }

                intercept = true;
            }

            // Stops ancestors, such as a vertical scroller, from stealing a drag this view has
            // accepted.
            if(this.dragging && intercept) {
                this.getParent().requestDisallowInterceptTouchEvent(true);
            }

            if(intercept) {
                result = super.onInterceptTouchEvent(ev);
            }
        }

        return result;
    }

    @Override
    public final void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        this.scrollX = scrollX;
        this.scrollY = scrollY;
        // Clamping on x means the scroll hit an edge, so the scroller springs back into [0,
        // range].
        if(clampedX) {
            this.scroller.springBack(scrollX, scrollY, 0, this.getScrollRange(), 0, 0);
        }
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    @Override
    public final void onScrollChanged(int scrollX, int scrollY, int prevScrollX, int prevScrollY) {
        super.onScrollChanged(scrollX, scrollY, prevScrollX, prevScrollY);
        ScrollSyncable listener = this.listener;
        if(listener != null) {
            ((ScrollContainer)listener).setOffsetForLayout(this, scrollX, scrollY);
        }

        // -1 marks a scroll started after the previous one was reset
        if(this.lastScrollTime == -1L) {
            this.settling = true;
            listener = this.listener;
            if(listener != null) {
                boolean dragging = this.dragging;
                ScrollContainer view = (ScrollContainer)listener;
                if(view.interactive && dragging) {
                    view.interactive = false;
                    view.getSyncable().state = 0;
                }
                view.userScrolling = dragging;
            }
            postDelayed(new AudioPlayer(this, 13), 150L);
        }

        // Every change refreshes the timestamp, which clears the -1 sentinel after one pass.
        lastScrollTime = System.currentTimeMillis();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        boolean handled = false;
        if(this.dragEnabled && this.scrollEnabled) {
            // The mask drops the pointer index, so 1 is up, 2 is move and 3 is cancel.
            int action = ev.getAction() & 255;
            switch (action) {
                case 1:
                    this.dragging = false;
                    break;
                case 2:
                    this.dragging = true;
                    break;
                // Cancel also springs back, because no up will follow to do it.
                case 3:
                    this.dragging = false;
                    this.scroller.springBack(this.scrollX, this.scrollY, 0, this.getScrollRange(), 0, 0);
            }

            ScrollSyncable listener = this.listener;
            // Listeners that are not views receive no touch events here.
            if(!(listener instanceof View)) {
                handled = super.onTouchEvent(ev);
                return handled;
            }

            // A listener that is a view gets the same touch events
            ((View)listener).onTouchEvent(ev);
            handled = super.onTouchEvent(ev);
        }

        // Returns false when dragging or scrolling is disabled, leaving the event unconsumed.
        return handled;
    }

    @Override
    public final void requestChildFocus(View child, View focused) {
        // Passes the direct child as the focused view too, so the superclass sees the child rather
        // than the deeper focused view.
        super.requestChildFocus(child, child);
    }

    @Override
    public final boolean requestChildRectangleOnScreen(View child, Rect rectangle, boolean immediate) {
        // The superclass is skipped, so a child asking to be shown never moves the scroll
        // position.
        return false;
    }

    public void setScrollViewListener(ScrollSyncable listener) {
        this.listener = listener;
    }

    public ObservableHorizontalScrollView(Context context) {
        super(context);
    }
}
