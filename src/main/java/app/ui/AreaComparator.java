package app.ui;

import android.graphics.Rect;

import app.notify.PscHelper;

import java.util.Comparator;

public final class AreaComparator implements Comparator<DragView> {
    /**
     * The DragView whose bounding box is used as the overlap reference on ties.
     */
    public final DragView anchor;
    /**
     * Area that the bounding-box areas of the compared views are measured against.
     */
    public final int targetArea;

    public AreaComparator(final DragView container, final int area) {
        anchor = container;
        targetArea = area;
    }

    @Override
    public final int compare(final DragView first, final DragView second) {
        // Prefer the view whose area is closest to targetArea; on a tie prefer
        // the one with the larger overlap region against the anchor.
        final Rect a = first.getBoundingBox();
        final Rect b = second.getBoundingBox();
        int aDiff = Math.abs(targetArea - a.width() * a.height());
        int bDiff = Math.abs(targetArea - b.width() * b.height());
        if (aDiff < bDiff) {
            return -1;
        } else if (aDiff > bDiff) {
            return 1;
        }
        final Rect reference = anchor.getBoundingBox();
        final Rect aOverlap = PscHelper.intersectRects(reference, a);
        final Rect bOverlap = PscHelper.intersectRects(reference, b);
        // Equal overlaps compare as equal, so the order of such a pair does not
        // depend on argument order.
        return Integer.compare(bOverlap.width() * bOverlap.height(), aOverlap.width() * aOverlap.height());
    }
}
