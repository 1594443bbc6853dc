/*
 * A scrolling container view that wraps an observable RecyclerView and saves each instance's
 * scroll position in a static map keyed by id, so a view initialized again under the same id can
 * start where the last one was cleared. initialize restores that position into defaultPosition,
 * converts the margins to pixels and runs a LayoutTask. onFirstLayout and onDataReady then reapply
 * a nonzero defaultPosition. Child unit views gather in childViews and are filtered and sorted
 * before a UiTask takes them. For sync, scroll offsets are turned into a 0–100 percent, and
 * incoming percents are turned back into an item index in dataSet.
 */
package com.dratazo.sdk.core.ui.views;

import viewtasks.LayoutListener;
import viewtasks.LayoutTask;
import viewtasks.TouchHandler;

import nodes.ChildNode;

import sync.SyncState;

import sync.Synchronizable;

import data.DataSet;

import results.ResourceResult;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewParent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.dratazo.sdk.core.ui.manager.ResourceManager;
import com.dratazo.sdk.core.ui.vendor.observablerecyclerview.PSCObservableRecyclerView;

import animator.ListItemAnimator;

import utils.ActivityProvider;
import utils.TaskQueue;

import comparators.SortComparator;

import tasks.UiTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PSCLayoutView extends PSCGraphicWorldView implements Synchronizable {

    /**
     * Shared by every instance. clear writes the saved adapter position under proxyId, and
     * initialize reads it back by id or seeds 0 for an id it has not seen.
     */
    public final static HashMap scrollPositions = new HashMap<>();
    public LayoutListener layoutListener;
    public TouchHandler touchHandler;
    public SyncState syncState = null;
    public PSCObservableRecyclerView recyclerView;
    public DataSet dataSet;
    /**
     * Holds PSCUnitView entries in the order moveChildTo added them. sortChildViews sorts a copy,
     * so this order stays as inserted.
     */
    public final ArrayList childViews = new ArrayList();
    /**
     * The four margins are in pixels once initialize has scaled the "margin" map values by screen
     * density.
     */
    public int marginLeft = 0;
    public int marginRight = 0;
    public int marginBottom = 0;
    public int marginTop = 0;
    public boolean isUserScroll = true;
    /**
     * getSynchronizationPercent reads these offsets as the current scroll position, in the same
     * units as the recycler's scroll ranges.
     */
    public int scrollOffsetY = 0;
    public int scrollOffsetX = 0;
    public int scrollRangeX = 0;
    public int scrollRangeY = 0;
    /**
     * A value of 0 means no position is restored. Any other value is reapplied from onFirstLayout
     * and onDataReady.
     */
    public int defaultPosition = 0;

    public PSCLayoutView(Context context) {
        super(context);
    }

    /**
     * Returns -1 as a "no usable percent" sentinel, either when both scroll ranges are 0 (nothing
     * laid out) or when the range equals the view size.
     */
    private float getSynchronizationPercent() {
        float percent;
        int x = recyclerView.computeHorizontalScrollRange(), y = recyclerView.computeVerticalScrollRange();
        if (x == 0 && y == 0) {
            percent = -1;
        } else {
            int width = getWidth(), height = getHeight();
            if (isVerticalLayout()) {
                // A vertical layout here reads the horizontal offset; a range equal to the view
                // size leaves no scrollable extent and yields -1.
                percent = x == width ? -1 : (float) (scrollOffsetX * 100) / (x - width);
            } else {
                // For example, a vertical range of 2000 with a height of 1000 and scrollOffsetY
                // 500 gives 500*100/1000 = 50.
                percent = y == height ? -1 : (float) (scrollOffsetY * 100) / (y - height);
            }
        }
        return percent;
    }

    /**
     * setDefaultPosition does nothing until the view is attached and has a recycler, so the saved
     * position is applied again once the first layout happens.
     */
    @Override
    public final void onFirstLayout() {
        int position = defaultPosition;
        if (position != 0) {
            setDefaultPosition(position);
        }
    }

    @Override
    public final Boolean canReorderChildren() {
        return false;
    }

    @Override
    public void removeChildView(PSCUnitView view) {
        childViews.remove(view);
    }

    /**
     * Saves the position to restore, runs LayoutTask mode 2, clears and drops every child, and
     * only then detaches updates.
     */
    @Override
    public final void clear() {
        if (recyclerView != null) {
            androidx.recyclerview.widget.a_2 layoutManager = recyclerView.getLayoutManager();
            int position = 0;
            if (data != null) {
                // The "isMaintainScroll" entry must hold a Boolean, because a missing entry fails
                // on unboxing. When it is false, the position saved is 0, so the next view with
                // this id restores nothing.
                if ((Boolean) data.get("isMaintainScroll")) {
                    if (layoutManager instanceof LinearLayoutManager) {
                        position = ((LinearLayoutManager) layoutManager).Y0();
                    } else if (layoutManager instanceof FlexboxLayoutManager) {
                        // Position of the first visible child, or -1 when none is visible
                        FlexboxLayoutManager flexboxLayoutManager = (FlexboxLayoutManager) layoutManager;
                        View firstVisibleView = flexboxLayoutManager.X0(false, 0, flexboxLayoutManager.F());
                        position = firstVisibleView == null ? -1 : androidx.recyclerview.widget.a_2.R(firstVisibleView);
                    }
                }
            }
            scrollPositions.put(proxyId, position);
            LayoutTask task = new LayoutTask(this, 2);
            // On the main thread the task runs at once. From any other thread it is posted to this
            // view, so the recycler is only touched on the UI thread.
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                task.run();
            } else {
                post(task);
            }
        }
        // Each child is cleared before the list is emptied, so no child keeps its own state after
        // this view is cleared.
        for (PSCUnitView view : (ArrayList<PSCUnitView>) childViews) {
            view.clear();
        }
        childViews.clear();
        super.detachUpdates();
    }

    /**
     * The index is ignored. Children are only appended here, and their display order comes from
     * sortChildViews.
     */
    @Override
    public void moveChildTo(PSCUnitView view, int index) {
        childViews.add(view);
    }

    /**
     * "direction" 0 means vertical unless "wrap" is true, which flips the bit. So direction 1 with
     * wrap true gives 1^1 = 0, which is vertical. Both entries must be present.
     */
    public final boolean isVerticalLayout() {
        int direction = ((Number) data.get("direction")).intValue();
        return ((Boolean) data.get("wrap") ? direction ^ 1 : direction) == 0;
    }

    @Override
    public final boolean shouldHandleScroll(boolean immediately, boolean fromScript) {
        SyncState syncable = getSyncable();
        if (syncable.values.size() > 0 && syncable.values.get("scroll") != null) {
            float value = getSynchronizationPercent();
            if (value != -1) {
                SyncState syncState = getSyncable();
                return syncState.tryApply("scroll", value, immediately, fromScript);
            }
        }
        return false;
    }

    /**
     * Converts seconds to milliseconds and divides by 6 using integer division. For example, 0.6
     * gives 100 ms for add and remove and 200 ms for move and change. The children are then
     * re-sorted and reposted.
     */
    public final void setItemAnimationDuration(Number duration) {
        long time = (long) (duration.floatValue() * 1000) / 6L;
        ListItemAnimator itemAnimator = recyclerView.getItemAnimator();
        itemAnimator.addDuration = time;
        itemAnimator.removeDuration = time;
        itemAnimator.moveDuration = itemAnimator.changeDuration = time * 2L;
        sortChildViews();
    }

    @Override
    public SyncState getSyncable() {
        if (syncState == null) {
            syncState = new SyncState(this);
        }
        return syncState;
    }

    /**
     * Children whose getIncludeInLayout is false are dropped from the copy. The rest are sorted
     * with comparator 8 and queued as a UiTask.
     */
    public final void sortChildViews() {
        ArrayList result = new ArrayList<>(childViews);
        Iterator iterator = result.iterator();
        while (iterator.hasNext()) {
            if (!((PSCUnitView) iterator.next()).getIncludeInLayout()) {
                iterator.remove();
            }
        }
        Collections.sort(result, new SortComparator(8));
        TaskQueue.post(new UiTask(this, result, 25, false));
    }

    @Override
    public final void onDataReady(Map data) {
        super.onDataReady(data);
        int position = defaultPosition;
        if (position != 0) {
            setDefaultPosition(position);
        }
    }

    @Override
    public final boolean acceptsChild(ChildNode child) {
        if (child instanceof PSCUnitView) {
            ViewParent target = ((PSCUnitView) child).getParent();
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                if (recyclerView.getChildAt(i) == target) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final void scheduleUpdate() {
        super.scheduleUpdate();
        sortChildViews();
        TaskQueue.post(new LayoutTask(this, 1));
    }

    @Override
    public final void synchronize(String command, float value, boolean fromScript) {
        getSyncable().dirty = true;
        int index = -1;
        if (command.equals("scroll")) {
            recyclerView.computeHorizontalScrollRange();
            recyclerView.computeVerticalScrollRange();
            if (isVerticalLayout()) {
                if (transform == null) {
                    ((Number) ((Map) data.get("constraint")).get("width")).intValue();
                } else {
                    ((Number) transform.get("width")).intValue();
                }
            } else {
                if (transform == null) {
                    ((Number) ((Map) data.get("constraint")).get("height")).intValue();
                } else {
                    ((Number) transform.get("height")).intValue();
                }
            }
            // Maps 0–100 onto items 0..n-1. For example, with 11 items and value 50,
            // round(10*50/100) = 5.
            index = Math.round(((float) (((ArrayList) dataSet.items).size() - 1) * value / 100));
        }
        if (index != -1) {
            // Whether j0 or g0 is used depends on whether the view is attached and whether the
            // request came from script.
            if (attached && !fromScript) {
                recyclerView.j0(index);
            } else {
                recyclerView.g0(index);
            }
        }
    }

    /**
     * Ignored until the view is attached and the recycler exists, which is why callers retry after
     * layout and after the data arrives.
     */
    public void setDefaultPosition(int defaultPosition) {
        if (attached && recyclerView != null) {
            recyclerView.g0(defaultPosition);
        }
    }

    public void setIsUserScroll(Boolean isUserScroll) {
        this.isUserScroll = isUserScroll;
    }

    @Override
    public final ResourceResult initialize(ResourceManager manager, String id, Map data) {
        super.initialize(manager, id, data);
        HashMap map = scrollPositions;
        if (map.get(id) != null) {
            defaultPosition = ((Number) map.get(id)).intValue();
        } else {
            map.put(id, 0);
        }
        Map m = (Map) this.data.get("margin");
        float density = ActivityProvider.density;
        marginLeft = (int) (((Number) m.get("l")).intValue() * density);
        marginRight = (int) (((Number) m.get("r")).intValue() * density);
        marginBottom = (int) (((Number) m.get("b")).intValue() * density);
        marginTop = (int) (((Number) m.get("t")).intValue() * density);
        LayoutTask task = new LayoutTask(this, 0);
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            task.run();
        } else {
            post(task);
        }
        return null;
    }
}
