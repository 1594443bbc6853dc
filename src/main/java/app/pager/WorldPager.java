/*
 * ViewPager whose pages are the worlds in projectData. Page i maps to viewFolderIds[i], whose
 * entry in worldIds lists world ids, and the first of those is used. PageStateListener updates the
 * position fields, and the PlaybackPositionStore methods expose them to fragments and result
 * handlers. canScroll hands a horizontal drag to an inner scroll view or pager only while that
 * child allows the gesture. clear unhooks the listener and adapter and drops the project data.
 */
package app.pager;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.playback.PlaybackPositionStore;
import app.publication2.Project;
import app.ui.HorizontalSwipeGuardPager;
import app.ui.VerticalSwipeGuardPager;

import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;

import scrollview.ObservableHorizontalScrollView;
import scrollview.ObservableScrollView;

import v5.ViewPager;

import views.ViewCache;

public final class WorldPager extends ViewPager implements PlaybackPositionStore {
    public WorldPagerAdapter adapter;
    public PageStateListener pageListener;
    public Project projectData;
    /**
     * Last scroll state reported by the pager; 0 means idle.
     */
    public int scrollState;
    public int currentPosition;
    /**
     * Page whose world was loaded at the last settle; -1 is treated as none.
     */
    public int activePosition;
    /**
     * Last page preloaded during a drag.
     */
    public int preloadPosition;

    /**
     * Returns null when data is missing, i is past the list, the folder has no worldIds entry, or
     * its id list is empty. For example, with viewFolderIds [A, B] and worldIds {A: [w1, w2]},
     * page 0 gives w1 and page 1 gives null.
     */
    public final String getWorldId(int i) {
        if (this.projectData != null && this.projectData.data != null) {
            ArrayList arrayList = (ArrayList) this.projectData.data.get("viewFolderIds");
            Map map = (Map) this.projectData.data.get("worldIds");
            if (arrayList != null && map != null && i < arrayList.size()) {
                Object obj = arrayList.get(i);
                if (obj == null || !map.containsKey(obj)) {
                    return null;
                }
                ArrayList arrayList2 = (ArrayList) map.get(obj);
                if (arrayList2 != null && !arrayList2.isEmpty()) {
                    return (String) arrayList2.get(0);
                }
                return null;
            }
            return null;
        }
        return null;
    }

    public WorldPager(Context context) {
        super(context);
    }

    @Override
    public final boolean canScroll(int i, int i2, int i3, View view, boolean z) {
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int scrollX = view.getScrollX();
            int scrollY = view.getScrollY();
            for (int childCount = viewGroup.getChildCount() - 1; childCount >= 0; childCount--) {
                View childAt = viewGroup.getChildAt(childCount);
                // A child blocks the pager only if it is one of the four known scroll types and
                // currently allows the gesture. Any other view type passes this test and is
                // checked by recursion.
                if (!(childAt instanceof ObservableHorizontalScrollView) ? !(childAt instanceof ObservableScrollView) ? !(childAt instanceof HorizontalSwipeGuardPager) ? !(childAt instanceof VerticalSwipeGuardPager) || ((VerticalSwipeGuardPager) childAt).isVerticalSwipeAllowed() : ((HorizontalSwipeGuardPager) childAt).isHorizontalSwipeAllowed() : ((ObservableScrollView) childAt).dragEnabled && ((ObservableScrollView) childAt).scrollEnabled : ((ObservableHorizontalScrollView) childAt).dragEnabled && ((ObservableHorizontalScrollView) childAt).scrollEnabled) {
                    int i4 = scrollX + i2;
                    // The touch point, shifted by this view's scroll, must fall inside the child.
                    // The coordinates are then made relative to the child for the recursive call.
                    if (i4 >= childAt.getLeft() && i4 < childAt.getRight()) {
                        int i5 = scrollY + i3;
                        if (i5 >= childAt.getTop() && i5 < childAt.getBottom() && canScroll(i, i4 - childAt.getLeft(), i5 - childAt.getTop(), childAt, true)) {
                            return true;
                        }
                    }
                }
            }
        }
        // Recursive calls pass true, so each nested view checks its own scrolling; -i asks whether
        // it can scroll against the drag direction.
        if (z) {
            WeakHashMap views = ViewCache.views;
            if (view.canScrollHorizontally(-i)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // An IllegalArgumentException from the base touch handling is swallowed, and the event is
        // reported as not handled.
        try {
            return super.onInterceptTouchEvent(motionEvent);
        } catch (IllegalArgumentException unused) {
            return false;
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        try {
            return super.onTouchEvent(motionEvent);
        } catch (IllegalArgumentException unused) {
            return false;
        }
    }

    @Override
    public int getCurrentPosition() {
        return this.currentPosition;
    }

    @Override
    public String getCurrentWorldId() {
        return getWorldId(this.currentPosition);
    }

    @Override
    public void setCurrentPosition(int i) {
        // Clears the pending populate flag, then moves straight to page i.
        this.mPopulatePending = false;
        setCurrentItemInternal(i, 0, false, false);
    }

    @Override
    public final void clear() {
        // After this, getWorldId returns null for every page and onWorldsIdle does nothing.
        PageStateListener pageStateListener = this.pageListener;
        if (pageStateListener != null) {
            ArrayList arrayList = this.mOnPageChangeListeners;
            if (arrayList != null) {
                arrayList.remove(pageStateListener);
            }
        }
        WorldPagerAdapter worldPagerAdapter = this.adapter;
        if (worldPagerAdapter != null) {
            worldPagerAdapter.positionStore = null;
        }
        this.adapter = null;
        this.pageListener = null;
        this.projectData = null;
    }

    @Override
    public final void onWorldsIdle() {
        // Replays an idle scroll state so the current world is loaded and announced once worlds
        // exist.
        PageStateListener pageStateListener = this.pageListener;
        if (pageStateListener != null) {
            pageStateListener.onPageScrollStateChanged(0);
        }
    }
}
