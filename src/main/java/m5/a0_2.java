/*
 * Finds the child nearest the middle of the list and caches one OrientationHelper per axis. Each
 * helper is rebuilt when the layout manager it belongs to changes.
 */
package m5;

import android.view.View;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/** Snaps a list to one page at a time: the page closest to the middle of the list. */
public class a0_2 extends PagerSnapHelper {

    public OrientationHelper verticalHelper;
    public OrientationHelper horizontalHelper;

    /** The child whose middle is closest to the middle of the list, or null without children. */
    public static View d(RecyclerView.LayoutManager layoutManager, OrientationHelper helper) {
        int count = layoutManager.getChildCount();
        if (count == 0) {
            return null;
        }
        // E.g. a start padding of 16 and a usable space of 400 give a center of 16 + 200 = 216.
        int center = helper.getStartAfterPadding() + helper.getTotalSpace() / 2;
        View closest = null;
        int best = Integer.MAX_VALUE;
        for (int i = 0; i < count; i++) {
            View child = layoutManager.getChildAt(i);
            // Decorated values include item decorations; e.g. a child starting at 100 and 200 wide
            // has its center at 200, a distance of 16 from 216.
            int childCenter = helper.getDecoratedStart(child) + helper.getDecoratedMeasurement(child) / 2;
            int distance = Math.abs(childCenter - center);
            // Strict less-than keeps the earlier child when two children are equally close.
            if (distance < best) {
                best = distance;
                closest = child;
            }
        }
        return closest;
    }

    /** The measuring helper of a horizontal list. */
    public OrientationHelper e(RecyclerView.LayoutManager layoutManager) {
        // A helper built for another layout manager would measure the wrong list, so it is rebuilt
        // whenever the manager differs.
        if (this.horizontalHelper == null || this.horizontalHelper.getLayoutManager() != layoutManager) {
            this.horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return this.horizontalHelper;
    }

    /** The measuring helper of a vertical list. */
    public OrientationHelper f(RecyclerView.LayoutManager layoutManager) {
        if (this.verticalHelper == null || this.verticalHelper.getLayoutManager() != layoutManager) {
            this.verticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
        }
        return this.verticalHelper;
    }
}
