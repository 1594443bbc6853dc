/*
 * Shows one PSCWorldView per stack id in a horizontal or vertical pager, whichever field is set,
 * and registers each page with the resource manager. The page index maps to a 0 to 100 percent
 * kept in SyncState and reported to script as MARKER events, and scrollToPercent maps a percent
 * back to a page. The pager subclasses decide per gesture whether ancestors may intercept touches.
 * Taps, double taps and flings this view does not accept are offered to ancestor PSCUnitView
 * instances until one accepts.
 */
package com.dratazo.sdk.core.ui.views;

import viewsupport.HorizontalAdapter;
import viewsupport.VerticalAdapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.viewpager.widget.ViewPager;

import com.dratazo.sdk.core.ui.manager.ResourceManager;
import com.dratazo.sdk.core.ui.manager.ResourceManagerImpl;
import com.dratazo.sdk.core.ui.vendor.verticalviewpager.PSCVerticalViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import o1.a_2;

import results.ResourceResult;

import sync.SyncState;

import app.sync.SyncTarget;

import units.UpdatableView;

public class PSCGalleryView extends PSCWorldView implements SyncTarget {
    public SyncState syncable = null;
    /**
     * Stack ids in the order passed to updateStacks; the pagers' edge checks use its size to find
     * the last page.
     */
    public final ArrayList stackIds = new ArrayList();
    public SmartHorizontalViewPager horizontalPager = null;
    public SmartVerticalViewPager verticalPager = null;
    /**
     * Page index; while detached, scrollToIndex only stores the requested index here for
     * onDataReady and scheduleUpdate to apply.
     */
    public int currentIndex = 0;
    public int lastScrollIndex = 0;
    public int pendingRefresh = 0;
    public int pendingIndex = 0;

    /**
     * Tracks each gesture's axis and tells the owning unit view whether its ancestors may
     * intercept: a mostly horizontal drag is kept, a drag past the first or last page is handed
     * back, and interception stays blocked for 500 ms after a release so a fling can settle.
     */
    public class SmartHorizontalViewPager extends ViewPager {
        public PSCUnitView unitView = null;
        public boolean userScrollAllowed = true;
        public boolean interactionEnabled = true;
        public boolean gestureLocked = false;
        public float downX = 0;
        public float downY = 0;
        /**
         * Only read while flingPending is true, and an up sets both together.
         */
        public long lastFlingTime = System.currentTimeMillis();
        public boolean flingPending = false;

        public SmartHorizontalViewPager(PSCUnitView unitView) {
            super(unitView.getContext());
            this.unitView = unitView;
            setOverScrollMode(ViewPager.OVER_SCROLL_NEVER);
            HorizontalPageListener pageListener = new HorizontalPageListener(this);
            this.c(pageListener);
        }

        @Override
        public final boolean onInterceptTouchEvent(MotionEvent event) {
            // Runs the gesture tracking on intercepted events too, so axis and fling state are
            // current before ViewPager decides; intercepting also needs scrolling to be allowed.
            onTouchEvent(event);
            return isScrollAllowed() && super.onInterceptTouchEvent(event);
        }

        @Override
        public final boolean onTouchEvent(MotionEvent event) {
            // With scrolling off, the event goes to the unit view, ancestors may intercept, and
            // false keeps the pager from consuming the gesture.
            if (!isScrollAllowed()) {
                unitView.requestDisallowInterceptTouchEvent(false);
                unitView.onTouchEvent(event);
                return false;
            }

            // The axis is decided on the first move and then kept; once locked, later moves are
            // not rechecked until an up or an edge drag clears the lock.
            if (!gestureLocked) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    downX = event.getX();
                    downY = event.getY();
                    gestureLocked = false;
                }
                else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // Locks when horizontal travel exceeds vertical, e.g. 30 px across and 10 px
                    // down.
                    gestureLocked = (Math.abs(event.getX() - downX) > Math.abs(event.getY() - downY));
                }
            }

            if (flingPending && System.currentTimeMillis() - lastFlingTime > 500) {
                flingPending = false;
            }

            // Dragging right on the first page or left on the last cannot move the pager, so the
            // lock and fling hold are dropped and an ancestor may take the gesture; e.g. on page 0
            // with downX 100, a move to x 140 qualifies.
            if (
                    (
                            event.getAction() != MotionEvent.ACTION_DOWN &&
                            (
                                    (
                                            getCurrentItem() == 0 &&
                                            downX < event.getX()
                                    ) ||
                                    (
                                            getCurrentItem() == stackIds.size() - 1 &&
                                                    event.getX() < downX
                                    )
                            )
                    )
                            ) {
                gestureLocked = false;
                flingPending = false;
            }

            // An up starts the 500 ms fling hold and clears the lock for the next gesture.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                flingPending = true;
                lastFlingTime = System.currentTimeMillis();
                gestureLocked = false;
            }

            // Ancestors are blocked while the axis is locked or the fling hold lasts; the event
            // also goes to the unit view before ViewPager handles it.
            unitView.requestDisallowInterceptTouchEvent(gestureLocked || flingPending);

            unitView.onTouchEvent(event);

            return super.onTouchEvent(event);
        }

        public final boolean isScrollAllowed() {
            return userScrollAllowed && interactionEnabled;
        }
    }

    /**
     * Same tracking as SmartHorizontalViewPager with the axes swapped: vertical travel locks, and
     * dragging down on the first page or up on the last releases the lock.
     */
    public class SmartVerticalViewPager extends PSCVerticalViewPager {
        public PSCUnitView unitView = null;
        public boolean userScrollAllowed = true;
        public boolean interactionEnabled = true;
        public boolean gestureLocked = false;
        public float downX = 0;
        public float downY = 0;
        public long lastFlingTime = System.currentTimeMillis();
        public boolean flingPending = false;

        public SmartVerticalViewPager(PSCUnitView unitView) {
            super(unitView.getContext());
            this.unitView = unitView;
            setOverScrollMode(ViewPager.OVER_SCROLL_NEVER);
            VerticalPageListener pageListener = new VerticalPageListener(this);
            this.setOnPageChangeListener(pageListener);
        }

        @Override
        public final boolean onInterceptTouchEvent(MotionEvent event) {
            onTouchEvent(event);
            return isScrollAllowed() && super.onInterceptTouchEvent(event);
        }

        @Override
        public final boolean onTouchEvent(MotionEvent event) {

            if (!isScrollAllowed()) {
                unitView.requestDisallowInterceptTouchEvent(false);
                unitView.onTouchEvent(event);
                return false;
            }

            if (!gestureLocked) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    downX = event.getX();
                    downY = event.getY();
                    gestureLocked = false;
                }
                else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    gestureLocked = (Math.abs(event.getY() - downY) > Math.abs(event.getX() - downX));
                }
            }

            if (flingPending && System.currentTimeMillis() - lastFlingTime > 500) {
                flingPending = false;
            }

            if (
                    (
                            event.getAction() != MotionEvent.ACTION_DOWN &&
                            (
                                    (
                                            getCurrentItem() == 0 &&
                                            downY < event.getY()
                                    ) ||
                                    (
                                            getCurrentItem() == stackIds.size() - 1 &&
                                            event.getY() < downY
                                    )
                            )
                    )
                            ) {
                gestureLocked = false;
                flingPending = false;
            }

            if (event.getAction() == MotionEvent.ACTION_UP) {
                flingPending = true;
                lastFlingTime = System.currentTimeMillis();
                gestureLocked = false;
            }

            unitView.requestDisallowInterceptTouchEvent(gestureLocked || flingPending);

            unitView.onTouchEvent(event);

            return super.onTouchEvent(event);
        }

        public final boolean isScrollAllowed() {
            return userScrollAllowed && interactionEnabled;
        }
    }

    /**
     * Page setup runs in GalleryInitTask, at once on the main thread and otherwise posted to it,
     * since Android views may only be changed on the main thread.
     */
    public PSCGalleryView(Context context, final int contextId) {
        super(context);

        batchingUpdates = true;

        final GalleryInitTask creationRunnable = new GalleryInitTask(this, contextId);
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            creationRunnable.run();
        }
        else {
            this.post(creationRunnable);
        }
    }

    /**
     * Finds the stack's child list in two steps: stacksMapping gives the key for the stack id, and
     * stacksFlatChildIds gives the list under that key, passed on as flat_child_ids. The view is
     * registered under the stack id so the manager can find it.
     */
    public final PSCWorldView createStackView(String stackId) {
        HashMap<String, Object> data = new HashMap<String, Object>();
        data.put("flat_child_ids", ((Map)this.data.get("stacksFlatChildIds")).get(
                ((Map)this.data.get("stacksMapping")).get(stackId))
        );
        PSCWorldView worldView = new PSCWorldView(getContext());
        worldView.updateStacks(manager, stackId, data);
        ((ResourceManagerImpl) manager).register(stackId, worldView);

        return worldView;
    }

    @Override
    public final boolean syncStatesToScroll(boolean remote, boolean rollback) {
        int stackCount = ((ArrayList)this.data.get("stacks")).size();
        // Percent is the index times 100 over the last index, e.g. 5 stacks at index 2 give 200 /
        // 4 = 50; with one stack or none the update is skipped, which also avoids dividing by
        // zero.
        return stackCount > 1 && getSyncable().update("states", (float)(currentIndex * 100) / (stackCount - 1), remote, rollback);
    }

    public void setDefaultIndex(Number defaultIndex) {
        scrollToIndex(defaultIndex, false);
    }

    public final void scrollToIndex(Number defaultIndex, boolean animated) {
        final int index = defaultIndex.intValue();
        // When attached, only a differing index moves the pagers; when detached the index is just
        // stored, with no marker or sync.
        if (attached) {
            if (currentIndex != index) {
                if (horizontalPager != null) {
                    horizontalPager.x0 = false;
                    horizontalPager.w(index, 0, animated, false);
                }
                if (verticalPager != null) {
                    verticalPager.populatePending = false;
                    verticalPager.scrollToItem(index, 0, animated, false);
                }
            }
        } else {
            currentIndex = index;
        }
    }

    public void setIsUserScroll(Boolean userScrollAllowed) {
        // Applies only to pagers that already exist.
        if (horizontalPager != null) {
            horizontalPager.userScrollAllowed = userScrollAllowed;
        }
        if (verticalPager != null) {
            verticalPager.userScrollAllowed = userScrollAllowed;
        }
    }

    @Override
    public SyncState getSyncable() {
        // Created on first use, bound to this view.
        if (syncable == null) {
            syncable = new SyncState(this);
        }
        return syncable;
    }

    public final void triggerMarker(int index) {
        // stacksOrder maps the page index to a stack id; script gets a MARKER event with that id,
        // then the scroll state is synced with remote and rollback both false.
        String stackId = (String) ((ArrayList) data.get("stacksOrder")).get(index);
        // Notify changes
        ((ResourceManagerImpl) manager).evaluate(
                "window.core.triggerEvent('" + proxyId + "', 'MARKER', ['" + stackId + "'])",
                null
        );
        // Send changes inside
        syncStatesToScroll(false, false);
    }

    @Override
    public void setUserInteraction(Boolean userInteraction) {
        // Mirrors the flag into each pager, where isScrollAllowed reads it, so turning interaction
        // off also stops paging.
        super.setUserInteraction(userInteraction);
        if (horizontalPager != null) {
            horizontalPager.interactionEnabled = userInteraction;
        }
        if (verticalPager != null) {
            verticalPager.interactionEnabled = userInteraction;
        }
    }

    @Override
    public final boolean onDoubleTap(MotionEvent e) {
        // Offers an unaccepted double tap to each ancestor PSCUnitView in turn, stopping at the
        // first that accepts; the result still reports only this view's own answer.
        boolean isAccepted = super.onDoubleTap(e);
        if (!isAccepted) {
            ViewParent node = this.getParent();
            while (node != null) {
                if (
                        (node instanceof PSCUnitView) &&
                                (((PSCUnitView)node).onDoubleTap(e))
                        ) {
                    break;
                }
                node = node.getParent();
            }
        }
        return isAccepted;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // If either event is null, nothing is handled and false is returned; otherwise it bubbles
        // like onDoubleTap.
        if (e1 != null && e2 != null) {
            boolean isAccepted = super.onFling(e1, e2, velocityX, velocityY);
            if (!isAccepted) {
                ViewParent node = this.getParent();
                while (node != null) {
                    if (
                            (node instanceof PSCUnitView) &&
                                    (((PSCUnitView) node).onFling(e1, e2, velocityX, velocityY))
                            ) {
                        break;
                    }
                    node = node.getParent();
                }
            }
            return isAccepted;
        }
        return false;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        // Bubbles the same way as onDoubleTap.
        boolean isAccepted = super.onSingleTapConfirmed(e);
        if (!isAccepted) {
            ViewParent node = this.getParent();
            while (node != null) {
                if (
                        (node instanceof PSCUnitView) &&
                                (((PSCUnitView)node).onSingleTapConfirmed(e))
                        ) {
                    break;
                }
                node = node.getParent();
            }
        }
        return isAccepted;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        // Bubbles the same way as onDoubleTap.
        boolean isAccepted = super.onSingleTapUp(e);
        if (!isAccepted) {
            ViewParent node = this.getParent();
            while (node != null) {
                if (
                        (node instanceof PSCUnitView) &&
                                (((PSCUnitView)node).onSingleTapUp(e))
                        ) {
                    break;
                }
                node = node.getParent();
            }
        }
        return isAccepted;
    }

    @Override
    public final void onDataReady(Map data) {
        super.onDataReady(data);

        // Trigger event for initial position
        if (pending) {
            // When the saved index is non-zero, currentIndex is reset to 0 first so scrollToIndex
            // sees a difference and moves the pager, e.g. 3 becomes 0 and then scrolls to 3; page
            // 0 needs no scroll, so its marker is sent directly.
            int saved = currentIndex;
            if (saved != 0) {
                currentIndex = 0;
                // Reset index to trigger changes
                setDefaultIndex(saved);
            } else {
                triggerMarker(saved);
            }
        }
    }

    @Override
    public final void scrollToPercent(String name, float percent, boolean playFlow) {
        getSyncable().syncing = true;
        final int stackCount = ((ArrayList)data.get("stacks")).size();
        // Clamps to 0..100 and rounds to the nearest page, e.g. 5 stacks at 60 percent give 60 * 4
        // / 100 = 2.4, page 2; with no stacks the last index is -1 and the outer max keeps the
        // page at 0.
        final float maxPercent = Math.max(Math.min(percent, 100.0f), 0.0f);
        final int maxIndex = stackCount - 1;
        final int index = Math.max(Math.round(maxPercent * maxIndex / 100.0f), 0);
        // Check if an actual scrolling is required
        if (currentIndex != index) {
            scrollToIndex(index, true);
        }
    }

    @Override
    public final void scheduleUpdate() {
        // Prefers the horizontal pager; one of the two must exist, since the vertical one is used
        // without a null check.
        ViewGroup pager = horizontalPager != null ? horizontalPager : verticalPager;
        final int desiredIndex = currentIndex;
        ArrayList source = new ArrayList();
        int childCount = pager.getChildCount();
        // Only children that are UpdatableView and not already pending join this update, and their
        // tasks run together through runTasks.
        for (int i = 0; i < childCount; i++) {
            View view = pager.getChildAt(i);
            if (
                    (view instanceof UpdatableView) &&
                            (!((UpdatableView)view).isPending())
                    ) {
                source.add(((UpdatableView) view).beginUpdate(updateMode));
            }
        }
        runTasks(source);
        pending = true;
        // The adapter is installed once, on the first update, for the pager that has none.
        if (
                (horizontalPager != null) &&
                (horizontalPager.getAdapter() == null)
                ) {
            horizontalPager.setAdapter(new HorizontalAdapter(this));
        }
        else if (
                (verticalPager != null) &&
                (verticalPager.getAdapter() == null)
                ) {
            verticalPager.setAdapter(new VerticalAdapter(this));
        }

        // Same reset through 0 as onDataReady, so a non-zero index is replayed via setDefaultIndex
        // and index 0 sends its marker directly.
        if (attached) {
            final int saved = currentIndex;
            if (saved != 0) {
                currentIndex = 0;
                // Reset index to trigger changes
                setDefaultIndex(desiredIndex);
            }
            else {
                triggerMarker(saved);
            }
        }

    }

    @Override
    public final void detachUpdates() {
        // Like the constructor, runs the task on the main thread or posts it there.
        final GalleryUpdateTask creationRunnable = new GalleryUpdateTask(this);
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            creationRunnable.run();
        }
        else {
            this.post(creationRunnable);
        }
    }

    @Override
    public final ResourceResult updateStacks(ResourceManager manager, String method, Map args) {
        super.updateStacks(manager, method, args);

        // Each name in args' stacks list gets a new page view appended, so pages follow that
        // list's order; the adapter is then notified of the change.
        for (Object rawName : ((ArrayList<Object>)args.get("stacks"))) {
            String name = (String)rawName;
            createStackView(name);
            stackIds.add(name);
        }

        // Refresh gallery
        if (horizontalPager != null) {
            final a_2 adapter = horizontalPager.getAdapter();
            synchronized (adapter) {
                DataSetObserver observer = adapter.b;
                if (observer != null) {
                    observer.onChanged();
                }
            }
            adapter.a.notifyChanged();
        }
        else {
            verticalPager.getAdapter().a.notifyChanged();
        }

        // Always returns null.
        return null;
    }



}
