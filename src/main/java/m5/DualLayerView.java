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

    public DualLayerView(View hostView, Drawable firstLayer, Drawable secondLayer) {
        this.hostView = hostView;
        this.firstLayer = firstLayer;
        this.secondLayer = secondLayer;
    }
}
