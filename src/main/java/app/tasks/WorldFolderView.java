/*
 * A paging RecyclerView that shows one world per folder, follows the snapped page and tells the
 * script engine when worlds are displayed, loaded and unloaded. getWorldIdAt maps a page to a
 * world id through the project's data maps. displayPosition fires WORLD_DISPLAYED, tears down the
 * world shown before, records the new page and posts a kind 0 TaskRunnable to load the new world.
 * The project, snap helper and adapter are public fields set from outside; snapHelper and
 * folderState are read without null checks, so they must be set before positions are read or
 * shown.
 */
package app.tasks;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.packages.WorldView;

import java.util.ArrayList;
import java.util.Map;

import app.publication2.Project;

import m5.a0_2;
import m5.b1_2;

import cb.Logging;
import app.notify.ThreadHelper;

import app.playback.PlaybackPositionStore;

public final class WorldFolderView extends RecyclerView implements PlaybackPositionStore {
    public Project folderState;
    /**
     * The page last passed to displayPosition; -1 is treated as no earlier page to unload.
     */
    public int lastPosition;
    public a0_2 snapHelper;
    public WorldPagerAdapter pagerAdapter;

    public WorldFolderView(Context ct, AttributeSet at) {
        super(ct, at);
    }

    @Override
    public final void onWorldsIdle() {
        // Shows the snapped page once scrolling settles, and does nothing when no page is snapped.
        int position = getCurrentPosition();
        if (position != -1) {
            displayPosition(position);
        }
    }

    @Override
    public final void clear() {
        WorldPagerAdapter worldPagerAdapter = pagerAdapter;
        if (worldPagerAdapter != null) {
            // Nulls the adapter's data as well as dropping the references, so the adapter keeps no
            // link to this view.
            worldPagerAdapter.data = null;
        }
        pagerAdapter = null;
        folderState = null;
    }

    // Adapter position of the snapped item, or -1.
    @Override
    public int getCurrentPosition() {
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (layoutManager != null) {
            a0_2 a02 = snapHelper;
            View view;
            // Uses the snap helper lookup that matches the axis the layout manager scrolls on. A
            // manager that scrolls on neither axis gives no view, so the result is -1.
            if (layoutManager.canScrollVertically()) {
                view = a0_2.d(layoutManager, a02.f(layoutManager));
            } else if (layoutManager.canScrollHorizontally()) {
                view = a0_2.d(layoutManager, a02.e(layoutManager));
            } else {
                view = null;
            }
            if (view != null) {
                b1_2 holder = (b1_2) getChildViewHolder(view);
                if (holder != null) {
                    RecyclerView cv = holder.r;
                    if (cv != null) {
                        // The position comes from the RecyclerView that owns the holder, read from
                        // the holder's item view.
                        return cv.getChildAdapterPosition(holder.a);
                    }
                }
            }
        }
        return -1;
    }

    @Override
    public String getCurrentWorldId() {
        return getWorldIdAt(getCurrentPosition());
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // Touches are neither intercepted nor consumed, so user drags never scroll this list.
        // Pages change only through setCurrentPosition or scroll calls.
        return false;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    /**
     * Returns the first world id of the folder at that page, or null when any map, index or list
     * is missing. For example, viewFolderIds ["f1","f2"] with worldIds {"f2":["w9","w10"]} gives
     * "w9" for 1, and null for 0 (no entry) or 2 (out of range).
     */
    public final String getWorldIdAt(int id) {
        Project project = folderState;
        if (project != null
                && project.data != null) {
            ArrayList folderIds = (ArrayList) project.data.get("viewFolderIds");
            Map worldIds = (Map) folderState.data.get("worldIds");
            if (folderIds != null
                    && worldIds != null
                    && id >= 0
                    && id < folderIds.size()) {
                Object inner = folderIds.get(id);
                if (inner != null
                        && worldIds.containsKey(inner)) {
                    ArrayList tempList = (ArrayList) worldIds.get(inner);
                    if (tempList != null
                            && !tempList.isEmpty()) {
                        return (String) tempList.get(0);
                    }
                }
            }
        }
        return null;
    }

    public final void displayPosition(int index) {
        // Asking for the page already recorded does nothing, so scrolling to the current page
        // fires no events.
        if (index != lastPosition) {
            String newWorldId = getWorldIdAt(index);
            folderState.manager.evaluateScript("window.core.triggerEvent('" + newWorldId
                    + "', 'WORLD_DISPLAYED')", null);
            // The world shown before is unloaded only if it was actually displayed. It gets
            // WORLD_UNLOADED if it was created; otherwise its parked load task is dropped, so it
            // cannot fire later.
            if (lastPosition != -1
                    && lastPosition != index) {
                int logLevel = Logging.level;
                String worldId = getWorldIdAt(lastPosition);
                WorldView worldView = (WorldView) folderState.manager.getElement(worldId);
                if (worldView != null) {
                    if (worldView.rendered) {
                        worldView.unloadFlatChildren();
                    }

                    if (worldView.worldCreated) {
                        folderState.manager.evaluateScript("window.core.triggerEvent('" + worldId
                            + "', 'WORLD_UNLOADED')", null);
                    } else {
                        worldView.pendingTask = null;
                    }
                }

                ThreadHelper.runOnUiThread(new com.squareup.picasso.e_2(6));
                System.gc();
            }
            // The page is recorded before the load task is posted, so a repeat call for the same
            // page before the task runs is ignored.
            lastPosition = index;
            post(new TaskRunnable(index, 0, this));
        }
    }

    @Override
    public void setCurrentPosition(int position) {
        // Jumps without animation, then runs the same display path as a settled scroll.
        scrollToPosition(position);
        displayPosition(position);
    }
}
