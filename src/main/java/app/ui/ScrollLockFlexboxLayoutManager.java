package app.ui;

import android.content.Context;

import com.google.android.flexbox.FlexboxLayoutManager;

/**
 * {@link FlexboxLayoutManager} whose {@code e()} and {@code f()} additionally require the
 * host's {@code scrollEnabled} flag.
 */
public final class ScrollLockFlexboxLayoutManager extends FlexboxLayoutManager {

    public final ViewSetupTask host;

    public ScrollLockFlexboxLayoutManager(ViewSetupTask host, Context context) {
        super(context);
        this.host = host;
    }

    /**
     * Scrolling in this direction is allowed only when the base manager allows it and the owner's
     * isUserScroll flag is set; clearing the flag stops scrolling without touching the layout.
     */
    @Override
    public final boolean canScrollHorizontally() {
        return super.canScrollHorizontally() && host.owner.isUserScroll;
    }

    @Override
    public final boolean canScrollVertically() {
        return super.canScrollVertically() && host.owner.isUserScroll;
    }
}
