/*
 * ViewPager that serves as a WorldPager, reporting its position and looking up the world id for a
 * page from the map held by its WebViewBridge. Its override of e limits the search for scrollable
 * children to those whose scrolling is enabled, so disabled observable scroll views and gallery
 * pagers cannot take a horizontal drag from the pager. clear removes the listener and adapter
 * links and drops the bridge.
 */
package com.dratazo.sdk.core.ui.viewpager.horizontalviewpager;

import bridge.WebViewBridge;

import app.pager.WorldPager;

import paging.PageAdapter;
import paging.PageChangeListener;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.dratazo.sdk.core.ui.vendor.observablescrollview.PSCObservableHorizontalScrollView;
import com.dratazo.sdk.core.ui.vendor.observablescrollview.PSCObservableScrollView;
import com.dratazo.sdk.core.ui.views.PSCGalleryView;

import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;

import s0.T_2;

public class PSCHorizontalViewPager extends ViewPager implements WorldPager {

    public PageChangeListener pageListener;
    public PageAdapter pageAdapter;
    public int position;
    public int lastPosition;

    public int pageScrollState;
    public int lastScrollState;
    /**
     * Its data map must hold a "viewFolderIds" list and a "worldIds" map from each folder id to a
     * list whose first entry is the world id.
     */
    public WebViewBridge worldData;

    public PSCHorizontalViewPager(Context context) {
        super(context);
    }

    @Override
    public final void clear() {
        // Removal happens only when both the listener and the list exist.
        if (this.pageListener != null) {
            ArrayList listeners = T0;
            if (listeners != null) {
                listeners.remove(this.pageListener);
            }
        }

        if (this.pageAdapter != null) {
            // Unlinks the adapter's owner before the reference is dropped.
            this.pageAdapter.owner = null;
            this.pageAdapter = null;
        }

        this.pageListener = null;
        this.worldData = null;
    }

    // Only descends into children whose scrolling is currently enabled
    @Override
    public final boolean e(int dx, int x, int y, View view, boolean checkView) {
        // Searches the children from the last to the first and returns true at the first hit. A
        // point is moved into child space by adding the parent's scroll and subtracting the
        // child's left and top. Example: x=50, scrollX=200, child left at 100 gives childX 250,
        // which inside the child becomes 150.
        boolean canScroll = false;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            int scrollX = view.getScrollX();
            int scrollY = view.getScrollY();
            for (int index = group.getChildCount() - 1; index >= 0; index--) {
                View child = group.getChildAt(index);
                boolean scrollable;
                if (child instanceof PSCObservableHorizontalScrollView) {
                    PSCObservableHorizontalScrollView scrollView = (PSCObservableHorizontalScrollView) child;
                    scrollable = scrollView.touchEnabled && scrollView.scrollEnabled;
                } else if (child instanceof PSCObservableScrollView) {
                    PSCObservableScrollView scrollView = (PSCObservableScrollView) child;
                    scrollable = scrollView.touchEnabled && scrollView.scrollEnabled;
                } else if (child instanceof PSCGalleryView.SmartHorizontalViewPager) {
                    scrollable = ((PSCGalleryView.SmartHorizontalViewPager) child).isScrollAllowed();
                } else if (child instanceof PSCGalleryView.SmartVerticalViewPager) {
                    scrollable = ((PSCGalleryView.SmartVerticalViewPager) child).isScrollAllowed();
                } else {
                    // Views of any other type are always searched.
                    scrollable = true;
                }
                if (scrollable) {
                    int childX = x + scrollX;
                    if (childX >= child.getLeft() && childX < child.getRight()) {
                        int childY = y + scrollY;
                        if (childY >= child.getTop() && childY < child.getBottom()
                                && this.e(dx, childX - child.getLeft(), childY - child.getTop(), child, true)) {
                            return true;
                        }
                    }
                }
            }
        }

        // Recursive calls always pass true, so every child on the path is asked about itself.
        if (checkView) {
            WeakHashMap viewMap = T_2.a;
            // A positive dx asks whether the view can still scroll toward its left edge.
            if (view.canScrollHorizontally(-dx)) {
                canScroll = true;
            }
        }
        return canScroll;
    }

    @Override
    public int getCurrentPosition() {
        return position;
    }

    @Override
    public String getCurrentWorldId() {
        return getWorldIdAt(this.position);
    }

    /**
     * Returns null without bridge data. Otherwise index selects a folder id, which selects a list
     * in worldIds whose first entry is returned, so index must be valid.
     */
    public final String getWorldIdAt(int index) {
        String worldId = null;
        if ((this.worldData != null) && (this.worldData.data != null)) {
            ArrayList viewFolderIds = (ArrayList) this.worldData.data.get("viewFolderIds");
            worldId = (String) ((ArrayList) ((Map) this.worldData.data.get("worldIds")).get(viewFolderIds.get(index))).get(0);
        }

        return worldId;
    }

    @Override
    public void setCurrentPosition(int position) {
        this.x0 = false;
        this.w(position, 0, false, false);
    }

    @Override
    public final void notifyPageListener() {
        if (this.pageListener != null) {
            this.pageListener.onPageEvent(0);
        }
    }

}
