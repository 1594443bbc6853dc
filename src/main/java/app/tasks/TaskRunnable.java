/*
 * Runs one of several deferred UI actions, chosen by an integer kind; target holds the object
 * acted on and index carries a position, size or state. WorldFolderView posts kind 0 after each
 * page change to load the shown world and announce it to the script engine. Kind 4 copies a
 * callback list and calls one of two methods on every entry, depending on the load state. Each
 * branch casts target to the type it expects, so a kind paired with the wrong target throws
 * ClassCastException when run.
 */
package app.tasks;

import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.datepicker.j_2;
import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity;

import app.playback.PlaybackPositionStore;
import app.ui.StackPagerAdapter;
import app.ui.HorizontalSwipeGuardPager;
import app.ui.VerticalSwipeGuardPager;
import app.ui.RichTextView;
import app.ui.StackListAdapter;
import app.ui.LayerState;
import app.packages.WorldView;

import i2.i_2;

import java.util.ArrayList;
import java.util.List;

import app.dialog.UpdateDialogHolder;

import app.bindings.d6_2;

import tasks.DispatchRunnable;

public final class TaskRunnable implements Runnable {
    public final Object target;
    /**
     * Selects the branch in run: 0 to 6 have their own cases, and any other value falls to the
     * default case.
     */
    public final int kind;
    /**
     * Its meaning depends on kind: an adapter position for 0, 5 and 6, a layout choice for 2, a
     * size for 3, and a load state for 4.
     */
    public final int index;

    public TaskRunnable(int index, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.index = index;
    }

    public TaskRunnable(List list, int loadState, Throwable throwable) {
        this.kind = 4;
        d6_2.e(list, "initCallbacks cannot be null");
        // Copying the list means later changes to the caller's list do not change which callbacks
        // run.
        this.target = new ArrayList<>(list);
        this.index = loadState;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // Looks up the world id for the page index. If the world view exists, its children are
            // loaded when not yet rendered, and then the world is either announced as loaded or
            // has this task parked on it.
            case 0:
                WorldFolderView worldFolderView = (WorldFolderView) this.target;
                String worldId = worldFolderView.getWorldIdAt(this.index);
                if (worldId != null) {
                    WorldView worldView = (WorldView) worldFolderView.folderState.manager.getElement(worldId);
                    if (worldView != null) {
                        if (!worldView.rendered) {
                            worldView.loadFlatChildren();
                        }
                        if (worldView.worldCreated) {
                            worldFolderView.folderState.manager.evaluateScript("window.core.triggerEvent('" + worldId + "', 'WORLD_LOADED')", null);
                        } else {
                            // Until the world is created, this task is stored on the view, wrapped
                            // in a DispatchRunnable of kind 5 with the world id.
                            worldView.pendingTask = new DispatchRunnable(5, this, worldId, false);
                        }
                    }
                }
                return;
            case 1:
                ((j_2) this.target).i1.k0(this.index);
                return;

            // An index of 1 builds a vertical pager backed by a StackListAdapter into pagerView.
            // Any other index builds a horizontal pager backed by a StackPagerAdapter into
            // listView.
            case 2:
                LayerState layerState = (LayerState) this.target;
                if (this.index != 1) {
                    layerState.listView = new HorizontalSwipeGuardPager(layerState, layerState);
                    StackPagerAdapter stackAdapter = new StackPagerAdapter(layerState);
                    layerState.listView.setAdapter(stackAdapter);
                    layerState.addView(layerState.listView);
                } else {
                    layerState.pagerView = new VerticalSwipeGuardPager(layerState, layerState);
                    StackListAdapter slA = new StackListAdapter(layerState);
                    layerState.pagerView.setAdapter(slA);
                    layerState.addView(layerState.pagerView);
                }
                // Sent after the pager is added in either branch.
                layerState.dispatchEvent("forceGestureDetection", null);
                return;
            case 3:
                final RichTextView richTextView = (RichTextView) this.target;
                final View webView = richTextView.webView;
                // With no web view nothing is resized, not even the outer view. Otherwise the same
                // size goes to the web view first and then to the RichTextView holding it.
                if (webView != null) {
                    int size = this.index;

                    FrameLayout.LayoutParams wvlp = (FrameLayout.LayoutParams) webView.getLayoutParams();
                    richTextView.resizeView(webView, size, wvlp);

                    FrameLayout.LayoutParams fp = (FrameLayout.LayoutParams) richTextView.getLayoutParams();
                    richTextView.resizeView(richTextView, size, fp);
                }
                return;
            case 4:
                ArrayList<i_2> list = (ArrayList<i_2>) this.target;
                int loadState = this.index;
                // A load state of 1 calls b on every callback, and any other value calls a. For
                // example, state 0 with three callbacks makes three calls to a.
                if (loadState != 1) {
                    for (i_2 callback : list) {
                        callback.a();
                    }

                } else {
                    for (i_2 callback : list) {
                        callback.b();
                    }
                }
                return;
            case 5:
                // Moves the activity's overlayGroup, for example a WorldFolderView, to the page in
                // index.
                PlaybackPositionStore playbackControllerView = (PlaybackPositionStore) ((PSCProjectFolderActivity) target).overlayGroup;
                playbackControllerView.setCurrentPosition(index);
                return;
            case 6:
                o1.b_2 fe = (o1.b_2) ((UpdateDialogHolder) target).target;
                // Skipped when the holder's target is null.
                if (fe != null) {
                    fe.i(index);
                }
                return;
            default:
                ((z8.d0_2) this.target).h(this.index);
                return;
        }
    }
}
