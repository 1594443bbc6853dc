/*
 * Shows bound children in a recycler view and takes part in scroll synchronization through a
 * lazily created SyncController. onBind restores the item position saved for the view id in the
 * static scrollPositions map, converts margins to pixels and runs ViewSetupTask step 0. clear
 * records the first visible item back into that map before tearing down. Whenever the view
 * refreshes or its animation duration changes, children are filtered, sorted and passed to a
 * DelayedRender on the UI thread. canApply publishes the current scroll as a percentage, and
 * setValue turns an incoming percentage back into an item position.
 */
package app.ui;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewParent;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.dratazo.sdk.core.ui.manager.UiEventListener;

import app.notify.DeviceUtils;
import app.notify.ThreadHelper;
import binding.BindResult;
import app.motion.AnimatorSettings;
import com.dratazo.sdk.core.ui.vendor.observablerecyclerview.PSCObservableRecyclerView;
import app.concurrent2.DelayedRender;
import syncing.SyncController;
import app.sync.SyncTarget;
import app.tasks.WorldPagerAdapter;
import comparators.SortComparator;
import app.ui.widget.Widget;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SyncedListView extends MediaViewBase implements SyncTarget {
    public SyncController syncable = null;
    /**
     * This map is shared by every instance and keyed by view id, so a position saved by clear is
     * picked up by the next onBind with the same id.
     */
    public static final HashMap scrollPositions = new HashMap();

    /**
     * Children passed to addChild are appended here regardless of index; sortChildren works on a
     * copy of this list.
     */
    public final ArrayList children = new ArrayList();
    public ScrollTracker tracker;
    public WorldPagerAdapter dataSource;
    public ScrollLockFlexboxLayoutManager headerHolder;
    public PSCObservableRecyclerView recyclerView;
    public int marginLeft = 0;
    public int marginRight = 0;
    public int marginBottom = 0;
    public int marginTop = 0;
    public boolean isUserScroll = true;
    public int verticalScrollOffset = 0;
    public int horizontalScrollOffset = 0;
    public int pendingScrollX = 0;
    public int pendingScrollY = 0;
    public int defaultPosition = 0;
    /** The size (width, height) the list was laid out at; null until known, then the constraint is used. */
    public Map layoutSize = null;

    public SyncedListView(Context context) {
        super(context);
    }

    private float getSynchronizationPercent() {
        int horizontalDiff = this.recyclerView.computeHorizontalScrollRange();
        int verticalDiff = this.recyclerView.computeVerticalScrollRange();

        // When both ranges are zero, -1 is returned. Example: a vertical range of 2000, a height
        // of 500 and an offset of 750 give 750 * 100 / 1500 = 50.
        if (horizontalDiff != 0 || verticalDiff != 0) {
            int width = this.getWidth();
            int height = this.getHeight();

            // When the range equals the view size there is no scrollable extent, so -1 is returned.
            return isHorizontal() ? (horizontalDiff == width ? -1 : (float) (this.horizontalScrollOffset * 100) / (float) (horizontalDiff - width)) : (verticalDiff == height ? -1 : (float) (this.verticalScrollOffset * 100) / (float) (verticalDiff - height));
        }

        return -1;
    }

    @Override
    public final void restoreDefaultPosition() {
        final int pos = this.defaultPosition;
        // A position of zero is skipped, and setDefaultPosition scrolls only while the view is
        // active.
        if (pos != 0) {
            this.setDefaultPosition(pos);
        }
    }

    @Override
    public final Boolean isSyncable() {
        return false;
    }

    @Override
    public void removeChild(BaseMapView v) {
        this.children.remove(v);
    }

    @Override
    public void addChild(BaseMapView v, int index) {
        this.children.add(v);
    }

    @Override
    public final void clear() {
        if (this.recyclerView != null) {
            androidx.recyclerview.widget.RecyclerView.LayoutManager layoutManager = this.recyclerView.getLayoutManager();
            int lastPosition = 0;
            Map props = this.properties;
            // Without isMaintainScroll the saved position is 0. For a flexbox layout, -1 is saved
            // when no view is found at the first visible position.
            if (props != null && (boolean) props.get("isMaintainScroll")) {
                if (layoutManager instanceof LinearLayoutManager)
                    lastPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                else if (layoutManager instanceof FlexboxLayoutManager) {
                    FlexboxLayoutManager flm = (FlexboxLayoutManager) layoutManager;
                    View firstView = flm.findViewByPosition(flm.findFirstVisibleItemPosition());

                    lastPosition = firstView == null ? -1 : flm.getPosition(firstView);
                }

            }

            scrollPositions.put(this.id, lastPosition);

            Runnable clearAll = new ViewSetupTask(this, 2);
            // Teardown step 2 runs at once on the main thread and is posted from any other thread,
            // since it works on the recycler view.
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                clearAll.run();
            } else {
                this.post(clearAll);
            }

        }

        // Each child is cleared before the list is emptied, and the view itself is released last.
        ArrayList children = this.children;
        Iterator i = children.iterator();
        while (i.hasNext()) {
            BaseMapView child = (BaseMapView) i.next();
            child.clear();
        }
        children.clear();

        super.release();
    }

    @Override
    public final boolean isChildAttached(Widget child) {
        if (child instanceof BaseMapView) {
            ViewParent childParent = ((BaseMapView) child).getParent();

            // A child counts as attached only when its parent is one of the recycler view's
            // currently laid-out item views.
            for (int i = 0; i < this.recyclerView.getChildCount(); ++i) {
                View sibling = this.recyclerView.getChildAt(i);
                if (sibling == childParent) {
                    return true;
                }
            }
        }

        return false;
    }

    public final boolean isHorizontal() {
        int lDirection = ((Number) this.properties.get("direction")).intValue();
        // With wrap set, the list is horizontal for direction 1; otherwise it is horizontal for
        // direction 0.
        boolean orientationHorizontal = (boolean) this.properties.get("wrap") ? (lDirection ^ 1) == 0 : lDirection == 0;
        return orientationHorizontal;
    }

    @Override
    public SyncController getSyncable() {
        if (this.syncable == null) {
            this.syncable = new SyncController(this);
        }
        return this.syncable;
    }

    public final void setAnimationDuration(Number v) {
        if (v == null) {
            v = 0;
        }
        // The value is scaled by 1000, truncated and divided by six, and move and change take
        // twice as long. Example: 0.6 gives 600 / 6 = 100 ms for add and remove and 200 ms for
        // move and change; null gives 0.
        long lAnimationTime = (long) (v.floatValue() * 1000) / 6;
        androidx.recyclerview.widget.RecyclerView.ItemAnimator his = this.recyclerView.getItemAnimator();
        his.setAddDuration(lAnimationTime);
        his.setRemoveDuration(lAnimationTime);
        his.setMoveDuration(lAnimationTime * 2);
        his.setChangeDuration(lAnimationTime * 2);

        sortChildren();
    }

    public final void sortChildren() {
        // Children not included in layout are removed from a copy, so the children list itself
        // keeps them.
        List<BaseMapView> items = new ArrayList<BaseMapView>(this.children);
        for (Iterator<BaseMapView> iterator = items.iterator(); iterator.hasNext(); ) {
            BaseMapView child = iterator.next();
            if (!child.getIncludeInLayout()) {
                iterator.remove();
            }
        }
        Collections.sort(items, new SortComparator(7));
        Runnable update = new DelayedRender(14, this, items, false);
        ThreadHelper.runOnUiThread(update);
    }

    @Override
    public final void onRefresh() {
        super.onRefresh();

        sortChildren();
        // Sorting is queued before setup step 1 on the UI thread.
        Runnable update = new ViewSetupTask(this, 1);
        ThreadHelper.runOnUiThread(update);
    }

    @Override
    public final void setValue(String property, float v, boolean isUserScroll) {
        this.getSyncable().beginUpdate();

        int position = -1;

        if (property.equals("scroll")) {
            int scrollX = this.recyclerView.computeHorizontalScrollRange();
            int scrollY = this.recyclerView.computeVerticalScrollRange();
            int size = 0;
            if (this.isHorizontal()) {
                size = this.layoutSize == null ? ((Number) ((Map) this.properties.get("constraint")).get("width")).intValue() : ((Number) this.layoutSize.get("width")).intValue();
            } else {
                size = this.layoutSize == null ? ((Number) ((Map) this.properties.get("constraint")).get("height")).intValue() : ((Number) this.layoutSize.get("height")).intValue();
            }
            // Maps a 0 to 100 percentage onto item indices. Example: v 50 with 11 items gives
            // round(50 * 10 / 100) = 5, and v 100 gives the last index, 10.
            position = Math.round(v * (((ArrayList) this.dataSource.data).size() - 1) / 100.0F);
        }

        if (position != -1) {
            // A programmatic update on an active view scrolls smoothly, and user scrolls or
            // inactive views jump.
            if (isActive && !isUserScroll) {
                this.recyclerView.smoothScrollToPosition(position);
            } else {
                this.recyclerView.scrollToPosition(position);
            }
        }
    }

    public void setDefaultPosition(int position) {
        if (isActive) {
            if (this.recyclerView != null) {
                this.recyclerView.scrollToPosition(position);
            }
        }
    }

    public void setIsUserScroll(Boolean isUserScroll) {
        this.isUserScroll = isUserScroll;
    }

    @Override
    public final boolean canApply(boolean isRecursive, boolean isAnimated) {
        SyncController lsyncable = this.getSyncable();
        // Propagation happens only when the syncable has a scroll entry and the scroll percentage
        // is not -1; otherwise false is returned.
        if (lsyncable.syncedProperties.size() > 0 && lsyncable.syncedProperties.get("scroll") != null) {
            float scrollPercent = this.getSynchronizationPercent();
            if (scrollPercent != -1) {
                return this.getSyncable().propagate("scroll", scrollPercent, isRecursive, isAnimated);
            }
        }

        return false;
    }

    @Override
    public final void onConfigure(Map newProps) {
        super.onConfigure(newProps);

        // Once the new properties are applied, the saved position is applied again.
        int pos = this.defaultPosition;
        if (pos != 0) {
            this.setDefaultPosition(pos);
        }
    }

    @Override
    public final BindResult onBind(UiEventListener uiEventListener, String id, Map params) {
        super.onBind(uiEventListener, id, params);

        // The first bind for an id seeds 0 in the shared map.
        if (scrollPositions.get(id) != null) {
            this.defaultPosition = ((Number) scrollPositions.get(id)).intValue();
        } else {
            scrollPositions.put(id, 0);
        }

        Map marginsMap = (Map) this.properties.get("margin");
        // Margins are scaled by density and truncated to whole pixels; for example, 3 at density
        // 1.5 gives 4.
        this.marginLeft = (int) (((Number) marginsMap.get("l")).intValue() * DeviceUtils.density);
        this.marginRight = (int) (((Number) marginsMap.get("r")).intValue() * DeviceUtils.density);
        this.marginBottom = (int) (((Number) marginsMap.get("b")).intValue() * DeviceUtils.density);
        this.marginTop = (int) (((Number) marginsMap.get("t")).intValue() * DeviceUtils.density);

        Runnable update = new ViewSetupTask(this, 0);
        // Setup step 0 runs immediately on the main thread and is posted from any other thread;
        // the method always returns null.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            update.run();
        } else {
            this.post(update);
        }

        return null;
    }
}
