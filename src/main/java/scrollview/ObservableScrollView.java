/*
 * Vertical scroll view with its own OverScroller, drag tracking and a listener that receives
 * offsets, fling targets and touch events. onOverScrolled stores the position that later
 * spring-back and fling calls start from. A touch-down during settling sets lastScrollTime to -1,
 * which makes the next onScrollChanged restart settling and update the listener. The listener is
 * always cast to ScrollContainer, so only that type may be set.
 */
package scrollview;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;
import android.widget.ScrollView;

import app.ui.ScrollContainer;

import app.audio.AudioPlayer;

/**
 * Vertical counterpart of the horizontal scroll view, with the same listener cast to
 * ScrollContainer.
 */
public final class ObservableScrollView extends ScrollView {
    /**
     * onTouchEvent needs both this and scrollEnabled true. Interception needs only scrollEnabled.
     */
    public boolean dragEnabled;
    /**
     * True from down or move until up or cancel. It is mirrored into the listener's userScrolling.
     */
    public boolean dragging;
    public float downX;
    public float downY;
    /**
     * Milliseconds of the last scroll change. -1 means a touch-down cut settling short.
     */
    public long lastScrollTime;
    public ScrollSyncable listener;
    public boolean scrollEnabled;
    /**
     * Must be assigned before touches, flings or over-scrolls arrive, since each dereferences it.
     */
    public OverScroller scroller;
    public boolean settling;
    /**
     * Position recorded by onOverScrolled, used as the origin for spring-back and fling.
     */
    public int scrollX;
    public int scrollY;

    /**
     * For example, a child 1000 tall in a 600 view with 50 top and bottom padding gives 1000 - 500
     * = 500. Without a child the range is 0.
     */
    private int getScrollRange() {
        if(this.getChildCount() > 0) {
            // The range is measured from the child's height and vertical padding.
            return Math.max(0, this.getChildAt(0).getHeight() - (this.getHeight() - this.getPaddingTop() - this.getPaddingBottom()));
        }
        return 0;
    }

    /**
     * Springs back into [0, range] on y only, then clears the listener's syncable state and
     * userScrolling.
     */
    public final void resetScroll() {
        this.settling = false;
        this.scroller.springBack(this.scrollX, this.scrollY, 0, 0, 0, this.getScrollRange());
        ScrollSyncable listener = this.listener;
        if(listener != null) {
            ScrollContainer view = (ScrollContainer)listener;
            view.getSyncable().state = 0;
            view.userScrolling = false;
        }
    }

    @Override
	public final void fling(int velocityX) {
        // Padded inner height. It caps the fling at child height minus this value and allows half
        // of it as overshoot, so an inner 500 allows 250. A first child must exist.
        int height = this.getHeight() - this.getPaddingBottom() - this.getPaddingTop();
        OverScroller scroller = this.scroller;
        // The parameter is used as the vertical velocity.
        scroller.fling(this.scrollX, this.scrollY, 0, velocityX, 0, 0, 0, Math.max(0, this.getChildAt(0).getHeight() - height), 0, height / 2);
        ScrollSyncable listener = this.listener;
        if(listener != null) {
            // The listener decides from the final position whether the fling runs
            if(((ScrollContainer)listener).animateScrollTo(-1, scroller.getFinalY())) {
                super.fling(velocityX);
            }
            // When a listener exists, a false answer cancels the platform fling.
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
                // Actions are compared unmasked: 0 is down, 1 is up, 2 is move. Anything else ends
                // up intercepting.
                if(action != 0) {
                    if(action != 1) {
                        // Releases to the parent when dragging down at the top, dragging up at the
                        // bottom, or moving more sideways than vertically. For example, downY 200
                        // and y 260 at scrollY 0 releases.
                        if(action == 2 && (this.downY - ev.getY() < 0.0F && this.getScrollY() == 0 || this.downY - ev.getY() > 0.0F && this.getScrollY() == this.getChildAt(0).getHeight() - this.getHeight() || Math.abs(this.downX - ev.getX()) > Math.abs(this.downY - ev.getY()))) {
                            this.getParent().requestDisallowInterceptTouchEvent(false);
                            intercept = false;
                            break check;
                        }
                    } else {
                        // Up pulls any over-scroll back into range.
                        this.scroller.springBack(this.scrollX, this.scrollY, 0, 0, 0, this.getScrollRange());
                    }
                } else {
                    this.downX = ev.getX();
                    this.downY = ev.getY();
                    this.dragging = true;
                    // Arms the -1 sentinel so the next scroll change restarts settling.
                    if(this.settling) {
                        this.lastScrollTime = -1L;
                        this.resetScroll();
                    }
                }

                intercept = true;
            }

            // Keeps ancestors from intercepting once this view owns the drag.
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
        // A y clamp means an edge was hit, so the scroller springs back into [0, range].
        if(clampedY) {
            this.scroller.springBack(scrollX, scrollY, 0, 0, 0, this.getScrollRange());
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
            this.postDelayed(new AudioPlayer(this, 14), 150L);
        }

        // Overwrites the sentinel, so the settling branch runs once per armed touch.
        this.lastScrollTime = System.currentTimeMillis();
    }

    @Override
	public final boolean onTouchEvent(MotionEvent ev) {
        boolean handled = false;
        if(this.dragEnabled && this.scrollEnabled) {
            // Masking removes the pointer index, so 1 is up, 2 is move and 3 is cancel.
            int action = ev.getAction() & 255;
            switch (action) {
                case 1:
                    this.dragging = false;
                    break;
                case 2:
                    this.dragging = true;
                    break;
                // Cancel springs back because no up event will follow.
                case 3:
                    this.dragging = false;
                    this.scroller.springBack(this.scrollX, this.scrollY, 0, 0, 0, this.getScrollRange());
                    break;
            }

            ScrollSyncable listener = this.listener;
            // Listeners that are not views get no touch events.
            if(!(listener instanceof View)) {
                handled = super.onTouchEvent(ev);
                return handled;
            }

            // A listener that is a view gets the same touch events
            ((View)listener).onTouchEvent(ev);
            handled = super.onTouchEvent(ev);
        }

        // False when dragging or scrolling is disabled, so the event is not consumed.
        return handled;
    }

    @Override
	public final void requestChildFocus(View child, View focused) {
        // The direct child is passed as the focused view as well.
        super.requestChildFocus(child, child);
    }

    @Override
	public final boolean requestChildRectangleOnScreen(View child, Rect rectangle, boolean immediate) {
        // Without calling the superclass, children cannot scroll themselves into view.
        return false;
    }

    /**
     * Replaces any earlier listener. The value must be a ScrollContainer or null.
     */
    public void setScrollViewListener(ScrollSyncable listener) {
        this.listener = listener;
    }

    public ObservableScrollView(Context context) {
        super(context);
    }
}
