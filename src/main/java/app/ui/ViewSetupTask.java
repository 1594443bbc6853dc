/*
 * Builds, refreshes or tears down a SyncedListView's RecyclerView, chosen by kind. Kind 0 creates
 * the recycler, scroll listener, layout manager (a wrapping flexbox or a linear
 * PagerLayoutManager) and adapter, adds it to the view and installs a FixedLayoutHelper. Kind 1
 * notifies the data source's refreshCoordinator, so it needs a prior kind 0. Kind 2 or any other
 * value removes listeners, adapter and views and nulls the references.
 */
package app.ui;

import android.content.Context;
import android.view.ViewGroup;
import com.dratazo.sdk.core.ui.vendor.observablerecyclerview.PSCObservableRecyclerView;
import app.tasks.WorldPagerAdapter;

import java.util.ArrayList;

public final class ViewSetupTask implements Runnable {
    public final int kind;
    public final SyncedListView owner;

    public ViewSetupTask(SyncedListView owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                SyncedListView listView = this.owner;
                boolean useHorizontal = listView.isHorizontal();

                PSCObservableRecyclerView recyclerView = new PSCObservableRecyclerView(listView.getContext(), null);
                // Touch-down coordinates start at zero for the new recycler.
                recyclerView.downX = 0.f;
                recyclerView.downY = 0.f;
                listView.recyclerView = recyclerView;
                recyclerView.setViewHolder(listView);
                // -1 for both sizes is MATCH_PARENT, so the recycler fills the list view.
                listView.recyclerView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));

                // data must hold "isScrollBar" and "wrap" as Booleans; a missing key throws when
                // unboxed.
                Boolean hasScrollBar = (Boolean) listView.data.get("isScrollBar");

                // Only the bar along the list's axis is enabled; false leaves the defaults.
                if (hasScrollBar.booleanValue()) {
                    if (useHorizontal) {
                        listView.recyclerView.setHorizontalScrollBarEnabled(true);
                    } else {
                        listView.recyclerView.setVerticalScrollBarEnabled(true);
                    }
                }

                ScrollSyncListener recyclerViewAdapter = new ScrollSyncListener(this, 0);
                listView.recyclerView.addOnScrollListener(recyclerViewAdapter);

                Boolean wrapContent = (Boolean) listView.data.get("wrap");

                // Wrapping uses the flexbox manager, stored in headerHolder; direction 2 is used
                // for horizontal lists and 0 for vertical ones, with wrap, justify and align
                // values passed as given.
                if (wrapContent.booleanValue()) {
                    ScrollLockFlexboxLayoutManager flexLayout = new ScrollLockFlexboxLayoutManager(this, listView.getContext());
                    listView.headerHolder = flexLayout;

                    if (useHorizontal) {
                        listView.headerHolder.setFlexDirection(2);
                    } else {
                        listView.headerHolder.setFlexDirection(0);
                    }

                    listView.headerHolder.setFlexWrap(1);
                    listView.headerHolder.setJustifyContent(3);
                    listView.headerHolder.setAlignItems(2);

                    listView.recyclerView.setLayoutManager(listView.headerHolder);
                } else {
                    listView.getContext();
                    // 1 is LinearLayoutManager.VERTICAL and 0 HORIZONTAL, so the axis follows
                    // isHorizontal.
                    PagerLayoutManager pagerLayout = new PagerLayoutManager(this, !useHorizontal ? 1 : 0);
                    listView.recyclerView.setLayoutManager(pagerLayout);
                }

                ArrayList flatChildIds = listView.children;
                // The adapter is built over the list's children and becomes dataSource, which kind
                // 1 notifies later.
                WorldPagerAdapter wordPagerAdapter = new WorldPagerAdapter(listView, flatChildIds, 1);
                listView.dataSource = wordPagerAdapter;
                listView.recyclerView.setAdapter(listView.dataSource);

                // The recycler is added only after its layout manager and adapter are set.
                listView.addView(listView.recyclerView);

                Context ctx = listView.getContext();
                FixedLayoutHelper tracker = new FixedLayoutHelper(ctx);
                // Smooth scrolls from this tracker always take 400 whatever the distance, and -1
                // is returned as both snap preferences.
                tracker.itemSize = 400;
                tracker.layoutMode = -1;
                listView.tracker = tracker;
                return;
            }
            case 1:
                // dataSource must be non-null, which holds only after kind 0 and before kind 2.
                this.owner.dataSource.refreshCoordinator.notifyChanged();
                break;
            case 2:
            default:
                SyncedListView listView = this.owner;
                // The guard makes teardown a no-op when nothing was built or it already ran.
                if (listView.recyclerView != null) {
                    // Listeners come off first and the adapter is detached before the view is
                    // removed; dataSource and headerHolder are nulled with the recycler, so a
                    // later kind 0 rebuilds from scratch.
                    listView.recyclerView.clearOnScrollListeners();
                    listView.dataSource = null;
                    listView.recyclerView.setAdapter(null);
                    listView.removeView(listView.recyclerView);
                    listView.recyclerView.removeAllViews();
                    listView.recyclerView = null;
                    listView.headerHolder = null;
                }
                break;
        }
    }
}
