/*
 * Holds two drawables, the host view they are drawn over and one shared animator whose value runs
 * between 0 and 1. animateFade restarts that animator from its current value, so reversing a fade
 * partway continues from there instead of jumping. The scroll geometry fields are public and
 * filled in from outside.
 */
package m5;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.view.View;

/** Two drawable layers (a scrollbar's thumb and track) drawn over a host view. */
public class DualLayerView {

    public final Drawable firstLayer;
    public final Drawable secondLayer;
    public final View hostView;
    // Fades the layers in and out (1 = shown, 0 = hidden).
    public final ValueAnimator fadeAnimator = ValueAnimator.ofFloat(0f, 1f);
    // 0 hidden, 1 fading in, 2 shown, 3 fading out.
    public int animationState;
    // The list the thumbs follow, its visible size on each axis, the smallest size that shows a
    // thumb, and where each thumb is (set by the list's scroll listener).
    public androidx.recyclerview.widget.RecyclerView recyclerView;
    public int verticalExtent, horizontalExtent, minRange;
    public boolean verticalScrollable, horizontalScrollable;
    public int verticalThumbOffset, verticalThumbLength, horizontalThumbOffset, horizontalThumbLength;

    public DualLayerView(View hostView, Drawable firstLayer, Drawable secondLayer) {
        this.hostView = hostView;
        this.firstLayer = firstLayer;
        this.secondLayer = secondLayer;
    }

    /** Fades the layers in (1) or out (0) from where they are. */
    public void animateFade(int shown) {
        // Any value other than 1 counts as a fade-out and sets state 3.
        animationState = shown == 1 ? 1 : 3;
        // Reads the current fade level before cancel, e.g. 0.4 partway through a fade-out, so the
        // new run starts from that level.
        float from = (Float) fadeAnimator.getAnimatedValue();
        fadeAnimator.cancel();
        // shown serves as the target value, so e.g. from 0.4 with shown 1 the layers fade in from
        // 0.4 to 1.
        fadeAnimator.setFloatValues(from, shown);
        fadeAnimator.start();
    }
}
