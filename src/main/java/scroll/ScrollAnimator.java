/*
 * A plain holder of fling state: the view and its OverScroller, one flag per axis, and a kind
 * fixed at construction.
 */
package scroll;

import android.view.View;
import android.widget.OverScroller;

/**
 * Fling state of a scrolling view: the view, its scroller and whether each axis is flinging.
 */
public class ScrollAnimator {
    public final int kind;
    public View view;
    public OverScroller overScroller;
    public boolean flingingX;
    public boolean flingingY;

    public ScrollAnimator(int kind) {
        this.kind = kind;
    }
}
