/*
 * Runs around a clip-rect animation: the start step grows the FrameLayout params so both sizes
 * fit, and the end step hands the transform map to setTransform.
 */
package app.ui;

import android.widget.FrameLayout;

import java.util.Map;

/**
 * Start or end step of a clip-rect animation, chosen by the constructor. The start step makes the
 * layout large enough for both sizes so that the clip can move inside it; the end step applies the
 * target transform as the view's layout.
 */
public class LayoutUpdate implements Runnable {

    public final boolean atEnd;
    public final BaseMapView view;
    public final Object width;
    public final Object height;
    public final FrameLayout.LayoutParams layoutParams;
    public final Map transform;

    /** The start step. */
    public LayoutUpdate(BaseMapView view, Object width, FrameLayout.LayoutParams layoutParams, Map transform, Object height, BaseMapView target) {
        this.atEnd = false;
        this.view = target;
        this.width = width;
        this.height = height;
        this.layoutParams = layoutParams;
        this.transform = transform;
    }

    /** The end step. */
    public LayoutUpdate(BaseMapView view, Object width, FrameLayout.LayoutParams layoutParams, Object height, BaseMapView target, Map transform) {
        this.atEnd = true;
        this.view = target;
        this.width = width;
        this.height = height;
        this.layoutParams = layoutParams;
        this.transform = transform;
    }

    @Override
    public void run() {
        if (atEnd) {
            // The end step ignores sizes and params and returns right after setTransform.
            view.setTransform(transform);
            return;
        }
        // Without params, the start step does nothing.
        if (layoutParams == null) {
            return;
        }
        // Only sizes given in the transform change; the margins of the shadow are kept.
        if (width != null) {
            // Sizes only grow: with params width 300 and shadow width 20, width 200 keeps 300 and
            // width 400 gives 420; width must be a Number.
            layoutParams.width = Math.max(layoutParams.width, ((Number) width).intValue() + view.shadowBounds.width());
        }
        if (height != null) {
            layoutParams.height = Math.max(layoutParams.height, ((Number) height).intValue() + view.shadowBounds.height());
        }
        // The changed params are set back on the view so the next layout pass uses them.
        view.setLayoutParams(layoutParams);
    }
}
