/*
 * Lays out each existing page at its position times the page size along the paging axis, and moves
 * between pages by scrolling the group itself, so the scroll offset divided by the page size names
 * the page shown. populate keeps mItems in step with the adapter, creating the pages in the window
 * around mCurItem and destroying the rest, each batch between startUpdate and finishUpdate.
 * onInterceptTouchEvent decides when a drag starts, and onTouchEvent follows the finger and picks
 * a page on release. setCurrentItemInternal then jumps or starts the Scroller, which computeScroll
 * advances each frame, while listeners hear scroll progress, selection and state changes.
 */
package v5;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.util.ArrayList;

/**
 * Shows the pages of a PagerAdapter side by side (top to bottom when vertical), one screen wide
 * (high) each, and lets the user swipe between them. Only the current page and its neighbours
 * (mOffscreenPageLimit on each side) exist.
 */
public class ViewPager extends ViewGroup {

    /** A page that exists: the adapter's object for a position. */
    public static class ItemInfo {
        public Object object;
        /**
         * The adapter position; populate adds an entry only for a position that has none, so each
         * position appears at most once in mItems.
         */
        public int position;
    }

    public PagerAdapter mAdapter;
    /**
     * Index of the current page; setCurrentItemInternal and dataSetChanged keep it within
     * 0..count-1, and setAdapter resets it to 0.
     */
    public int mCurItem;
    /**
     * The existing pages, in no set order: populate appends new ones at the end, so lookups scan
     * the whole list.
     */
    public final ArrayList<ItemInfo> mItems = new ArrayList<>();
    /**
     * Pages kept on each side of the current one; setOffscreenPageLimit never lets it fall below
     * 1.
     */
    public int mOffscreenPageLimit = 1;
    /**
     * While true, populate does nothing; setAdapter and both setCurrentItem forms clear it.
     */
    public boolean mPopulatePending;
    /**
     * Raw list of OnPageChangeListener objects, created on the first add; the single
     * mOnPageChangeListener is told before these.
     */
    public ArrayList mOnPageChangeListeners;
    public OnPageChangeListener mOnPageChangeListener;
    /**
     * 0 idle, 1 dragging, 2 settling; it changes only through setScrollState.
     */
    public int mScrollState;
    /** Whether the pages lie top to bottom and follow vertical drags. */
    public boolean vertical;

    /**
     * Animates settling scrolls; computeScroll reads it on each frame.
     */
    public final Scroller mScroller;
    /**
     * Distance in pixels the finger must travel along the paging axis before a drag starts.
     */
    public final int mTouchSlop;
    /**
     * Fling speed in pixels per second above which the release direction, not the dragged
     * distance, picks the page.
     */
    public final int mMinimumVelocity;
    /**
     * Created by the first tracked event and recycled on release or cancel in onTouchEvent.
     */
    public VelocityTracker mVelocityTracker;
    public boolean mIsBeingDragged;
    /** The touch's coordinates along the paging axis (X) and across it (Y). */
    public float mInitialMotionX;
    /**
     * Cross-axis coordinate of the down event; during interception a move counts as a drag only
     * when its paging motion is more than twice the cross motion from here.
     */
    public float mInitialMotionY;
    /**
     * Last coordinate along the paging axis; each drag move scrolls by its difference from the new
     * one.
     */
    public float mLastMotionX;

    /** Repopulates when the adapter's pages change. */
    public final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Reached through PagerAdapter.notifyDataSetChanged once setAdapter has stored this
            // observer in the adapter.
            dataSetChanged();
        }
    };

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ViewGroups are flagged not to draw themselves by default; this clears that flag.
        setWillNotDraw(false);
        this.mScroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        // The paging slop is a touch slop meant for paging gestures, scaled to the screen density.
        this.mTouchSlop = configuration.getScaledPagingTouchSlop();
        this.mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    public void setAdapter(PagerAdapter adapter) {
        // Tears down the old adapter first: it detaches the observer so later changes no longer
        // reach this pager, destroys every existing page in one update, and resets the page and
        // the scroll to the start.
        if (this.mAdapter != null) {
            // Synchronized on the adapter to match the lock notifyDataSetChanged holds while
            // reading the observer.
            synchronized (this.mAdapter) {
                this.mAdapter.observer = null;
            }
            this.mAdapter.startUpdate(this);
            for (ItemInfo item : this.mItems) {
                this.mAdapter.destroyItem(this, item.position, item.object);
            }
            this.mAdapter.finishUpdate();
            this.mItems.clear();
            removeAllViews();
            this.mCurItem = 0;
            scrollTo(0, 0);
        }
        this.mAdapter = adapter;
        if (adapter != null) {
            synchronized (adapter) {
                adapter.observer = this.mObserver;
            }
            // Cleared so populate below is not skipped and the first pages are created at once.
            this.mPopulatePending = false;
            populate();
        }
    }

    public PagerAdapter getAdapter() {
        return this.mAdapter;
    }

    public int getCurrentItem() {
        return this.mCurItem;
    }

    /**
     * The one-argument form scrolls smoothly. Both forms clear mPopulatePending so the new page's
     * window is populated at once.
     */
    public void setCurrentItem(int item) {
        this.mPopulatePending = false;
        setCurrentItemInternal(item, 0, true, false);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        this.mPopulatePending = false;
        setCurrentItemInternal(item, 0, smoothScroll, false);
    }

    /** Moves to the page, clamped to the adapter's range; always: even when it is the current one. */
    public void setCurrentItemInternal(int item, int velocity, boolean smoothScroll, boolean always) {
        // With no pages there is nothing to clamp to, so the call is ignored and mCurItem stays as
        // it is.
        if (this.mAdapter == null || this.mAdapter.getCount() <= 0) {
            return;
        }
        int count = this.mAdapter.getCount();
        // Clamping example: with 5 pages, item 7 becomes 4 and item -2 becomes 0.
        item = Math.max(0, Math.min(item, count - 1));
        // An empty mItems means no pages exist yet, so even the current index falls through and
        // gets populated.
        if (!always && this.mCurItem == item && !this.mItems.isEmpty()) {
            return;
        }
        boolean changed = this.mCurItem != item;
        this.mCurItem = item;
        populate();
        // Target scroll offset along the axis: with 1080-pixel pages, page 2 lies at 2160.
        int destX = pageSize() * item;
        // A smooth scroll needs a laid-out view; with zero size along the axis it jumps instead.
        if (smoothScroll && (this.vertical ? getHeight() : getWidth()) > 0) {
            int dx = destX - scrollPos();
            // Already at the destination, no animation starts and the scroll state is left
            // unchanged.
            if (dx != 0) {
                setScrollState(2);
                // With a velocity, the duration is four times the travel time at that speed, or
                // 300 ms without one, and at most 600 ms. For example, dx 540 at 5400 px/s gives
                // 4*100 = 400, while at 2700 px/s it gives 800, which is capped to 600.
                int duration = Math.min(600, velocity > 0 ? 4 * Math.round(1000f * Math.abs((float) dx / velocity)) : 300);
                if (this.vertical) {
                    this.mScroller.startScroll(0, getScrollY(), 0, dx, duration);
                } else {
                    this.mScroller.startScroll(getScrollX(), 0, dx, 0, duration);
                }
                // Schedules the next frame, whose draw calls computeScroll to advance the
                // scroller.
                postInvalidateOnAnimation();
            }
        } else {
            // A jump cancels any running animation first, so computeScroll cannot move the pages
            // back toward its old target.
            this.mScroller.abortAnimation();
            scrollToPos(destX);
            // Listeners hear the new position with offset 0 at once, since no animation will
            // report it.
            pageScrolled(destX);
        }
        // onPageSelected fires only for a real change of index, after the scroll has been started
        // or done.
        if (changed) {
            dispatchOnPageSelected(item);
        }
    }

    public void setOffscreenPageLimit(int limit) {
        // Example: a limit of 0 or less becomes 1, so the window is the current page plus one on
        // each side, at most 3 pages.
        this.mOffscreenPageLimit = Math.max(1, limit);
        populate();
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.mOnPageChangeListener = listener;
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        if (this.mOnPageChangeListeners == null) {
            this.mOnPageChangeListeners = new ArrayList();
        }
        this.mOnPageChangeListeners.add(listener);
    }

    public void removeOnPageChangeListener(OnPageChangeListener listener) {
        if (this.mOnPageChangeListeners != null) {
            this.mOnPageChangeListeners.remove(listener);
        }
    }

    /** The adapter's pages changed: drops the pages that no longer exist and repopulates. */
    public void dataSetChanged() {
        // Reads the adapter without a null check, so an adapter must be set when this runs.
        int count = this.mAdapter.getCount();
        this.mAdapter.startUpdate(this);
        // Walks backwards so that removing an entry does not shift the ones still to be visited.
        for (int i = this.mItems.size() - 1; i >= 0; i--) {
            ItemInfo item = this.mItems.get(i);
            if (item.position >= count) {
                this.mItems.remove(i);
                this.mAdapter.destroyItem(this, item.position, item.object);
            }
        }
        this.mAdapter.finishUpdate();
        // If the current page is gone, moves to the new last page. With 5 pages left and mCurItem
        // 7, it becomes 4 and the view scrolls to 4 page sizes. With none left it becomes 0 and no
        // page is selected.
        if (this.mCurItem >= count) {
            this.mCurItem = Math.max(0, count - 1);
            this.mScroller.abortAnimation();
            scrollToPos(this.mCurItem * pageSize());
            pageScrolled(scrollPos());
            if (count > 0) {
                dispatchOnPageSelected(this.mCurItem);
            }
        }
        // populate then creates whatever is missing from the window around the possibly moved
        // current page.
        populate();
        requestLayout();
    }

    /** Makes the pages around the current one exist and destroys the others. */
    public void populate() {
        // Skipped without an adapter or while mPopulatePending is set.
        if (this.mAdapter == null || this.mPopulatePending) {
            return;
        }
        int count = this.mAdapter.getCount();
        // Window example: mCurItem 4, limit 1 and 10 pages give 3..5, and mCurItem 0 gives 0..1.
        // With no pages, end is -1 and nothing is created.
        int start = Math.max(0, this.mCurItem - this.mOffscreenPageLimit);
        int end = Math.min(count - 1, this.mCurItem + this.mOffscreenPageLimit);
        this.mAdapter.startUpdate(this);
        // Destroys pages outside the window first, walking backwards so that removals keep the
        // indices valid.
        for (int i = this.mItems.size() - 1; i >= 0; i--) {
            ItemInfo item = this.mItems.get(i);
            if (item.position < start || item.position > end) {
                this.mItems.remove(i);
                this.mAdapter.destroyItem(this, item.position, item.object);
            }
        }
        Object primary = null;
        // Creates only the positions without an entry, so pages already in the window keep their
        // objects; the current page's object becomes the primary item.
        for (int position = start; position <= end; position++) {
            ItemInfo item = infoForPosition(position);
            if (item == null) {
                item = new ItemInfo();
                item.position = position;
                item.object = this.mAdapter.instantiateItem(this, position);
                this.mItems.add(item);
            }
            if (position == this.mCurItem) {
                primary = item.object;
            }
        }
        // primary stays null when the window is empty, for example with zero pages.
        this.mAdapter.setPrimaryItem(primary);
        this.mAdapter.finishUpdate();
        // New or removed pages need a layout pass to be measured and placed at their positions.
        requestLayout();
    }

    /**
     * Linear scan of mItems; returns null when that position has no page.
     */
    public ItemInfo infoForPosition(int position) {
        for (ItemInfo item : this.mItems) {
            if (item.position == position) {
                return item;
            }
        }
        return null;
    }

    /**
     * Asks the adapter which page object owns the child; returns null for a view that belongs to
     * no page.
     */
    public ItemInfo infoForChild(View child) {
        for (ItemInfo item : this.mItems) {
            if (this.mAdapter.isViewFromObject(child, item.object)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Width inside the left and right padding, which is the page size when horizontal.
     */
    public int getClientWidth() {
        return getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
    }

    /** A page's size along the paging axis. */
    public int pageSize() {
        return this.vertical ? getMeasuredHeight() - getPaddingTop() - getPaddingBottom() : getClientWidth();
    }

    /** The scroll position along the paging axis. */
    public int scrollPos() {
        return this.vertical ? getScrollY() : getScrollX();
    }

    /**
     * Scrolls along the paging axis only and resets the other axis to 0.
     */
    public void scrollToPos(int position) {
        if (this.vertical) {
            scrollTo(0, position);
        } else {
            scrollTo(position, 0);
        }
    }

    /** The event's coordinate along the paging axis, or across it when across. */
    public float coordinate(MotionEvent event, boolean across) {
        // vertical != across picks Y for the paging axis when vertical and for the cross axis when
        // horizontal, and X in the other two cases.
        return this.vertical != across ? event.getY() : event.getX();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes whatever size the parent offers, with a minimum of 0, then gives every visible
        // child exactly the padded size, so each page fills the pager.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int width = getClientWidth();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(childWidthSpec, childHeightSpec);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only a size change along the paging axis moves the page offsets, so the scroll snaps to
        // the current page at the new size; for example, page 2 at a new width of 720 scrolls to
        // 1440.
        if (this.vertical ? h != oldh : w != oldw) {
            this.mScroller.abortAnimation();
            scrollToPos(this.mCurItem * pageSize());
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // pageSize is the page length along the axis: the width when horizontal, the height when
        // vertical.
        int width = pageSize();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // A child that matches no page, and every child when there is no adapter, is left
            // where it was.
            ItemInfo item = this.mAdapter != null ? infoForChild(child) : null;
            if (child.getVisibility() != GONE && item != null) {
                // Pages sit side by side: page 3 with 1080-pixel pages starts 3240 past the
                // padding, to the right when horizontal or below when vertical.
                int left = getPaddingLeft() + (this.vertical ? 0 : item.position * width);
                int top = getPaddingTop() + (this.vertical ? item.position * width : 0);
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            }
        }
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset advances the scroller to the current time and reports whether it
        // still runs; each step scrolls, reports progress and asks for another frame.
        if (!this.mScroller.isFinished() && this.mScroller.computeScrollOffset()) {
            // The scroll was started on one axis only, so the other coordinate stays 0.
            scrollTo(this.mScroller.getCurrX(), this.mScroller.getCurrY());
            pageScrolled(this.vertical ? this.mScroller.getCurrY() : this.mScroller.getCurrX());
            postInvalidateOnAnimation();
            return;
        }
        // Once the scroller is done, a settling scroll ends in idle, while a dragging state is
        // left alone.
        if (this.mScrollState == 2) {
            setScrollState(0);
        }
    }

    /** Tells the listeners which page is shown at the scroll position, and how far the next one is. */
    public void pageScrolled(int scrollX) {
        // Skipped until the pager has a size, which also avoids dividing by zero.
        int width = pageSize();
        if (width <= 0) {
            return;
        }
        // Example: scrollX 1620 with 1080-pixel pages gives position 1 and offset 0.5.
        int position = scrollX / width;
        float offset = (float) (scrollX - position * width) / width;
        if (this.mOnPageChangeListener != null) {
            this.mOnPageChangeListener.onPageScrolled(position, offset);
        }
        if (this.mOnPageChangeListeners != null) {
            // Iterates over a copy, so a listener may add or remove listeners while being told.
            for (Object listener : new ArrayList(this.mOnPageChangeListeners)) {
                ((OnPageChangeListener) listener).onPageScrolled(position, offset);
            }
        }
    }

    /**
     * Tells the single listener first, then the added ones, each through a copy of the list.
     */
    public void dispatchOnPageSelected(int position) {
        if (this.mOnPageChangeListener != null) {
            this.mOnPageChangeListener.onPageSelected(position);
        }
        if (this.mOnPageChangeListeners != null) {
            for (Object listener : new ArrayList(this.mOnPageChangeListeners)) {
                ((OnPageChangeListener) listener).onPageSelected(position);
            }
        }
    }

    public void setScrollState(int state) {
        // Repeated states are dropped, so listeners hear each state once per change.
        if (this.mScrollState == state) {
            return;
        }
        this.mScrollState = state;
        if (this.mOnPageChangeListener != null) {
            this.mOnPageChangeListener.onPageScrollStateChanged(state);
        }
        if (this.mOnPageChangeListeners != null) {
            for (Object listener : new ArrayList(this.mOnPageChangeListeners)) {
                ((OnPageChangeListener) listener).onPageScrollStateChanged(state);
            }
        }
    }

    /** Whether the view (or, when checkV, one of its children under (x, y)) can scroll by dx. */
    public boolean canScroll(int dx, int x, int y, View view, boolean checkV) {
        // Checks the children from the topmost one down, translating (x, y) into each child's
        // coordinates through this group's scroll and the child's position.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            int scrollX = view.getScrollX();
            int scrollY = view.getScrollY();
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                // A child under the point is asked recursively with checkV true, so any scrollable
                // descendant there wins.
                if (x + scrollX >= child.getLeft() && x + scrollX < child.getRight()
                        && y + scrollY >= child.getTop() && y + scrollY < child.getBottom()
                        && canScroll(dx, x + scrollX - child.getLeft(), y + scrollY - child.getTop(), child, true)) {
                    return true;
                }
            }
        }
        // The negated dx asks about scrolling against the finger: a finger moving right (dx > 0)
        // needs content that can scroll left. With checkV false, the pager itself is never
        // counted, only its children.
        return checkV && (this.vertical ? view.canScrollVertically(-dx) : view.canScrollHorizontally(-dx));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // Up and cancel end the gesture here, so interception starts over on the next down.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            this.mIsBeingDragged = false;
            return false;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            this.mInitialMotionX = this.mLastMotionX = coordinate(event, false);
            this.mInitialMotionY = coordinate(event, true);
            // A touch during settling catches the pages
            this.mIsBeingDragged = this.mScrollState == 2;
            // Aborting leaves the pages where the animation had them, and the state switches from
            // settling to dragging.
            if (this.mIsBeingDragged) {
                this.mScroller.abortAnimation();
                setScrollState(1);
            }
        } else if (action == MotionEvent.ACTION_MOVE && !this.mIsBeingDragged) {
            // dx is measured from the last coordinate, while dy is the whole cross motion since
            // the down.
            float dx = coordinate(event, false) - this.mLastMotionX;
            float dy = Math.abs(coordinate(event, true) - this.mInitialMotionY);
            // Motion that a child under the finger can scroll is left to that child, and
            // mLastMotionX follows so the slop is measured anew from here.
            if (dx != 0 && canScroll((int) dx, (int) event.getX(), (int) event.getY(), this, false)) {
                // A child scrolls first
                this.mLastMotionX = coordinate(event, false);
                return false;
            }
            // Starts a drag when the paging motion passes the slop and is more than twice the
            // cross motion: with slop 16, dx 20 and dy 8 start one, while dx 20 and dy 12 do not.
            if (Math.abs(dx) > this.mTouchSlop && Math.abs(dx) * 0.5f > dy) {
                this.mIsBeingDragged = true;
                this.mLastMotionX = coordinate(event, false);
                // Keeps ancestors from intercepting the rest of the gesture.
                getParent().requestDisallowInterceptTouchEvent(true);
                setScrollState(1);
            }
        }
        // Samples downs and moves here, because while this returns false they go to the child and
        // never reach onTouchEvent.
        trackVelocity(event);
        // Returning true takes the rest of the gesture from the child, which then receives a
        // cancel.
        return this.mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no pages the pager returns false for every touch, so the gesture is not kept here.
        if (this.mAdapter == null || this.mAdapter.getCount() == 0) {
            return false;
        }
        trackVelocity(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A down on the pager itself stops any settling animation and records where the
                // gesture starts; the scroll state is not changed here.
                this.mScroller.abortAnimation();
                this.mInitialMotionX = this.mLastMotionX = coordinate(event, false);
                this.mInitialMotionY = coordinate(event, true);
                break;
            case MotionEvent.ACTION_MOVE: {
                // Repeats the slop check for touches that reach the pager directly, without the
                // cross-axis test.
                if (!this.mIsBeingDragged && Math.abs(coordinate(event, false) - this.mLastMotionX) > this.mTouchSlop) {
                    this.mIsBeingDragged = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    setScrollState(1);
                }
                if (this.mIsBeingDragged) {
                    // The scroll runs opposite to the finger: a move 30 pixels left gives dx +30
                    // and scrolls 30 further right.
                    float dx = this.mLastMotionX - coordinate(event, false);
                    this.mLastMotionX = coordinate(event, false);
                    int max = pageSize() * (this.mAdapter.getCount() - 1);
                    // Keeps the scroll between the first page and the last page's offset: with 4
                    // pages of 1080 pixels, at most 3240.
                    int scrollX = Math.max(0, Math.min(max, Math.round(scrollPos() + dx)));
                    scrollToPos(scrollX);
                    pageScrolled(scrollX);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (this.mIsBeingDragged) {
                    int width = pageSize();
                    int velocity = 0;
                    if (this.mVelocityTracker != null) {
                        // Units of 1000 give pixels per second; a positive value means the finger
                        // moved right (or down), toward earlier pages.
                        this.mVelocityTracker.computeCurrentVelocity(1000);
                        velocity = (int) (this.vertical ? this.mVelocityTracker.getYVelocity() : this.mVelocityTracker.getXVelocity());
                    }
                    int position = width > 0 ? scrollPos() / width : this.mCurItem;
                    float offset = width > 0 ? (float) (scrollPos() - position * width) / width : 0;
                    int target;
                    // A fast fling goes by direction: a forward finger keeps the page at the
                    // leading edge, and a backward one takes the next page. A slow release goes by
                    // coverage: scroll 1500 with 1080-pixel pages gives page 1 at offset 0.39, so
                    // it stays on 1, and offset 0.6 would pick 2.
                    if (Math.abs(velocity) > this.mMinimumVelocity) {
                        target = velocity > 0 ? position : position + 1;
                    } else {
                        target = offset > 0.5f ? position + 1 : position;
                    }
                    this.mIsBeingDragged = false;
                    // always is true so the pages snap back even when the target equals mCurItem;
                    // a target past the last page is clamped to it.
                    setCurrentItemInternal(target, Math.abs(velocity), true, true);
                    // When no animation started, because the view was already in place or not laid
                    // out, the state goes straight to idle; otherwise computeScroll sets idle when
                    // the scroller stops.
                    if (this.mScroller.isFinished()) {
                        setScrollState(0);
                    }
                }
                // The tracker is recycled at the end of every gesture, and the next tracked event
                // obtains a new one.
                if (this.mVelocityTracker != null) {
                    this.mVelocityTracker.recycle();
                    this.mVelocityTracker = null;
                }
                break;
            }
            default:
                break;
        }
        // Returns true for every event so the rest of the gesture keeps coming here.
        return true;
    }

    /**
     * Obtains the tracker lazily from the shared pool and adds each event to it.
     */
    private void trackVelocity(MotionEvent event) {
        if (this.mVelocityTracker == null) {
            this.mVelocityTracker = VelocityTracker.obtain();
        }
        this.mVelocityTracker.addMovement(event);
    }
}
