/*
 * Keeps the last state passed to setScrollState without acting on it; settleScroll only calls
 * invalidate, which schedules a redraw rather than drawing immediately.
 */
package app.packages;

import android.content.Context;

import app.ui.ChildrenLayoutView;

/**
 * The view of one world: a container of flat children that also keeps the scroll state its pager
 * reports.
 */
public class WorldView extends ChildrenLayoutView {
    // 0 idle, 1 dragging, 2 settling.
    public int scrollState;

    public WorldView(Context context) {
        super(context);
    }

    public void setScrollState(int state) {
        this.scrollState = state;
    }

    /** Redraws the world at the position the scroll settled on. */
    public void settleScroll() {
        invalidate();
    }
}
