/*
 * Starts a background reload of the publication list when the user pulls, and stops the spinner
 * once told the reload has ended. adapter.refreshing is the shared guard: this class sets it, and
 * PublicationsReloader gets this listener as the Runnable it calls on completion.
 */
package dj;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dratazo.sdk.external.PSCHelper;
import com.dratazo.viewer.activity.publications.publications.PublicationsListFragment;

import publications.PublicationsAdapter;
import publications.PublicationsReloader;

/**
 * The pull-to-reload of the publication list: a pull reloads the list through PublicationsReloader,
 * one reload at a time, and run() is told when that reload has ended, which ends the pull.
 */
public class PullToReloadListener implements SwipeRefreshLayout.OnRefreshListener, Runnable {
    public final PublicationsListFragment fragment;
    public final SwipeRefreshLayout layout;

    public PullToReloadListener(PublicationsListFragment fragment, SwipeRefreshLayout layout) {
        this.fragment = fragment;
        this.layout = layout;
    }

    @Override
    public void onRefresh() {
        PublicationsAdapter adapter = this.fragment.adapter;
        // A reload already running ends without telling this listener, so the pull ends at once.
        if (adapter.refreshing) {
            this.layout.setRefreshing(false);
            return;
        }
        // Set before the background work starts, so a second pull that arrives meanwhile sees it
        // and backs off.
        adapter.refreshing = true;
        PSCHelper.THREAD().runOnBackgroundThread(new PublicationsReloader(adapter, this));
    }

    @Override
    public void run() {
        // setRefreshing changes a view, so this must run on the main thread.
        this.layout.setRefreshing(false);
    }
}
