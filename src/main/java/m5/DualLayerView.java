package m5;

import android.graphics.drawable.Drawable;
import android.view.View;

/** Two drawable layers (a scrollbar's thumb and track) drawn over a host view. */
public class DualLayerView {

    public final Drawable firstLayer;
    public final Drawable secondLayer;
    public final View hostView;

    public DualLayerView(View hostView, Drawable firstLayer, Drawable secondLayer) {
        this.hostView = hostView;
        this.firstLayer = firstLayer;
        this.secondLayer = secondLayer;
    }
}
