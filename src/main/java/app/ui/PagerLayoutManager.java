/*
 * Linear, non-reversed layout manager for the list ViewSetupTask builds. It also requires the
 * owning SyncedListView's isUserScroll flag for scrolling in either direction; the flag is read on
 * every query, so changes apply at once.
 */
package app.ui;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class PagerLayoutManager extends LinearLayoutManager {
    public final ViewSetupTask owner;

    public PagerLayoutManager(ViewSetupTask owner, int orientation) {
        super(owner.owner.getContext(), orientation, false);
        this.owner = owner;
    }

    @Override
    public final boolean canScrollHorizontally() {
        // Both the orientation and the flag must allow scrolling.
        return super.canScrollHorizontally() && this.owner.owner.isUserScroll;
    }

    @Override
    public final boolean canScrollVertically() {
        return super.canScrollVertically() && this.owner.owner.isUserScroll;
    }
}
