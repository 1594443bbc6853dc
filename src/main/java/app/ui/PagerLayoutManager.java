package app.ui;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Both overridden checks also require the owning list's isUserScroll flag, on top of the base
 * result.
 */
public final class PagerLayoutManager extends LinearLayoutManager {
    public final ViewSetupTask owner;

    public PagerLayoutManager(ViewSetupTask owner, int orientation) {
        super(orientation);
        this.owner = owner;
    }

    @Override
    public final boolean e() {
        return super.e() && this.owner.owner.isUserScroll;
    }

    @Override
    public final boolean f() {
        return super.f() && this.owner.owner.isUserScroll;
    }
}
