package dj;

import android.view.View;

import com.dratazo.sdk.external.PSCHelper;
import com.dratazo.viewer.activity.publications.publications.PublicationsListFragment;

import publications.PublicationsUpdater;

/**
 * UI work of the publication list, by kind: 0 a publication was displayed and 1 its display
 * failed (the loading state ends); 2 the channel was synchronized (the list is reloaded); 3 the
 * appearance changed (the rows are redrawn); 4 the reloaded list is shown.
 */
public class UiRunnable implements Runnable {

    public final PublicationsListFragment fragment;
    public final int kind;

    public UiRunnable(PublicationsListFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        PublicationsListFragment fragment = this.fragment;
        switch (this.kind) {
            case 4:
                // The rows show the download state of the reloaded publications (an update that
                // now waits, for one).
                fragment.recyclerView.refreshAllViews(true);
                fragment.recyclerView.setEnabled(true);
                fragment.progressBar.setVisibility(View.GONE);
                return;
            case 0:
            case 1:
                fragment.recyclerView.setEnabled(true);
                fragment.progressBar.setVisibility(View.GONE);
                return;
            case 2:
                // One reload at a time; the list shows its end state when it is done
                if (fragment.adapter != null && !fragment.adapter.refreshing) {
                    fragment.adapter.refreshing = true;
                    PSCHelper.THREAD().runOnBackgroundThread(new PublicationsUpdater(fragment.adapter, new UiRunnable(fragment, 4)));
                } else {
                    fragment.recyclerView.setEnabled(true);
                    fragment.progressBar.setVisibility(View.GONE);
                }
                return;
            case 3:
                fragment.recyclerView.refreshAllViews(false);
                return;
            default:
                throw new IllegalStateException("Unknown kind " + this.kind);
        }
    }
}
