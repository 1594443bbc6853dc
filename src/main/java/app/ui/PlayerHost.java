package app.ui;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import app.recycler.RecyclerHost;
import app.tasks.WorldPagerAdapter;

/**
 * Work on the list of a synced list view, by kind: 0 builds the list (recycler, layout manager and
 * adapter over the children) when there is none, 1 shows the children again in
 * their current order, 2 takes the list away.
 */
public class PlayerHost implements Runnable {

    public final int kind;
    public final SyncedListView syncedList;
    /** The list view whose scrolling the layout manager follows. */
    public final SyncedListView owner;

    public PlayerHost(SyncedListView syncedList, int kind) {
        this.kind = kind;
        this.syncedList = syncedList;
        this.owner = syncedList;
    }

    @Override
    public void run() {
        SyncedListView list = this.syncedList;
        switch (kind) {
            case 0:
                if (list.recyclerView == null) {
                    RecyclerHost recycler = new RecyclerHost(list.getContext(), null);
                    list.headerHolder = new ScrollLockFlexboxLayoutManager(this, list.getContext());
                    recycler.setLayoutManager(list.headerHolder);
                    list.dataSource = new WorldPagerAdapter(list, new ArrayList(list.children), 1);
                    recycler.setAdapter(list.dataSource);
                    recycler.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    list.recyclerView = recycler;
                    list.addView(recycler);
                }
                return;
            case 1:
                if (list.dataSource != null) {
                    list.dataSource.data = new ArrayList(list.children);
                    list.dataSource.refreshCoordinator.notifyChanged();
                }
                return;
            default:
                if (list.recyclerView != null) {
                    list.removeView((View) list.recyclerView);
                    list.recyclerView = null;
                    list.dataSource = null;
                }
        }
    }
}
