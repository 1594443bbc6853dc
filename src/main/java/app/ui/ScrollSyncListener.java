/*
 * For kind 0, adds each scroll delta into the target's SyncedListView, publishes the totals, and
 * resets sync state when scrolling stops. For any other kind, computes scrollbar thumb sizes and
 * positions for a DualLayerView and fades the bars in or out.
 */
package app.ui;

import androidx.recyclerview.widget.RecyclerView;

import m5.DualLayerView;
import app.view.ScrollListener;

/**
 * Scroll callback whose behaviour depends on kind: 0 syncs a ViewSetupTask list, anything else
 * updates scrollbar thumbs on a DualLayerView.
 */
public final class ScrollSyncListener extends ScrollListener {
    public final int kind;
    public final Object target;

    public ScrollSyncListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onScrollStateChanged(int state) {
        switch (kind) {
            // Only an idle scroll state (0) resets the sync state; other states, and other kinds,
            // fall through and do nothing.
            case 0: {
                if (state == 0) {
                    ViewSetupTask view = (ViewSetupTask) target;
                    view.owner.getSyncable().state = 0;
                    return;
                }
            }
            default: {
            }
        }
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        switch (kind) {
            case 0: {
                ViewSetupTask container = (ViewSetupTask) target;
                SyncedListView view = container.owner;
                // RecyclerView reports only per-event deltas, so they are summed here and the
                // totals become the offsets published by canApply().
                view.pendingScrollX += dx;
                view.pendingScrollY += dy;
                view.horizontalScrollOffset = view.pendingScrollX;
                view.verticalScrollOffset = view.pendingScrollY;
                container.owner.canApply(true, false);
                return;
            }
            default: {
                DualLayerView view = (DualLayerView) target;

                int horizontalOffset = recyclerView.computeHorizontalScrollOffset();
                int verticalOffset = recyclerView.computeVerticalScrollOffset();

                int minSize = view.minRange;

                int totalVerticalRange = view.recyclerView.computeVerticalScrollRange();
                int viewportHeight = view.verticalExtent;

                int d = totalVerticalRange - viewportHeight;

                // An axis scrolls only when the content is larger than the viewport and the
                // viewport is at least minRange.
                boolean bFitVertically = d > 0 && viewportHeight >= minSize;
                view.verticalScrollable = bFitVertically;

                int totalHorizontalRange = view.recyclerView.computeHorizontalScrollRange();
                int viewportWidth = view.horizontalExtent;

                int c = totalHorizontalRange - viewportWidth;

                boolean bFitHorizontally = c > 0 && viewportWidth >= minSize;
                view.horizontalScrollable = bFitHorizontally;

                if (bFitVertically || bFitHorizontally) {

                    if (bFitVertically) {
                        float t = (float) viewportHeight;
                        // The offset scales the scroll offset plus half a viewport by viewport
                        // over range, e.g. offset 400, viewport 200, range 1000 give (400 + 100) *
                        // 200 / 1000 = 100.
                        view.verticalThumbOffset = (int) ((verticalOffset + (t / 2f)) * viewportHeight / totalVerticalRange);
                        // The length is viewport squared over range, capped at the viewport, e.g.
                        // 200 * 200 / 1000 = 40 (integer division).
                        view.verticalThumbLength = Math.min(viewportHeight, viewportHeight * viewportHeight / totalVerticalRange);
                    }

                    if (view.horizontalScrollable) {
                        float t = (float) viewportWidth;
                        view.horizontalThumbOffset = (int) ((horizontalOffset + (t / 2f)) * viewportWidth / totalHorizontalRange);
                        view.horizontalThumbLength = Math.min(viewportWidth, viewportWidth * viewportWidth / totalHorizontalRange);
                    }

                    int fadeState = view.animationState;
                    // Fades the bars to 1 only from animation states 0 or 1; when no axis scrolls,
                    // they fade to 0 unless the state is already 0.
                    if (fadeState == 0 || fadeState == 1) {
                        view.animateFade(1);
                    }
                } else if (view.animationState != 0) {
                    view.animateFade(0);
                }
            }
        }
    }
}
