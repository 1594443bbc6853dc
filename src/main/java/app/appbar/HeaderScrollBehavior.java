/*
 * Tracks the header's vertical offset itself. setHeaderOffset moves the view by the difference
 * from the stored offset, and onFlingFinished snaps it to 0 or to minus the total scroll range. An
 * offset of 0 means fully shown and -range means fully collapsed.
 */
package app.appbar;

import android.view.View;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Scroll behavior of a collapsing header in a coordinator layout: a fling runs on scroller and
 * moves the header by its offset.
 */
public class HeaderScrollBehavior extends CoordinatorLayout.Behavior<View> {
    public OverScroller scroller;
    public int offset;

    /** Moves the header so that its top is at the offset; returns how far it moved. */
    public int setHeaderOffset(CoordinatorLayout parent, View header, int newOffset) {
        // For example, offset 0 and newOffset -50 moves the header up 50 px and returns -50. An
        // equal offset does nothing and returns 0.
        int moved = newOffset - offset;
        if (moved != 0) {
            header.offsetTopAndBottom(moved);
            offset = newOffset;
        }
        return moved;
    }

    /** After a fling: the bar snaps to fully shown or fully collapsed, whichever is nearer. */
    public void onFlingFinished(CoordinatorLayout parent, AppBarLayout appBar) {
        int range = appBar.getTotalScrollRange();
        // Integer halving decides the snap. With range 200, offset -80 snaps to 0 because 80 <
        // 100, while offset -120 snaps to -200.
        int target = -offset < range / 2 ? 0 : -range;
        setHeaderOffset(parent, appBar, target);
    }

    /** The first child of the layout that scrolls under the bar, or null. */
    public static View findFirstScrollingChild(CoordinatorLayout parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child.getLayoutParams() instanceof CoordinatorLayout.LayoutParams
                    && ((CoordinatorLayout.LayoutParams) child.getLayoutParams()).getBehavior() instanceof AppBarLayout.ScrollingViewBehavior) {
                return child;
            }
        }
        return null;
    }

    /** Whether the bar shows lifted: content is scrolled under it. */
    public static boolean shouldLift(AppBarLayout appBar, View scrollingChild) {
        // canScrollVertically(-1) is true when the child can still scroll up, that is, when it is
        // not at its top.
        return scrollingChild != null && scrollingChild.canScrollVertically(-1);
    }
}
