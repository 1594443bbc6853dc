package app.ui;

import app.animation.FloatPredicate;

/**
 * Per-frame step of a zoom animation (kind 2): moves the zoom view's zoom and its zoomed position
 * from the start to the target values.
 */
public class FloatRangeAnimation extends FloatPredicate {

    public final int kind;
    public final ZoomView target;
    public final float zoom;
    public final float targetZoom;
    public final float x;
    public final float targetX;
    public final float y;
    public final float targetY;

    public FloatRangeAnimation(ZoomView target, float zoom, float targetZoom, float x, float targetX, float y, float targetY, int kind) {
        this.kind = kind;
        this.target = target;
        this.zoom = zoom;
        this.targetZoom = targetZoom;
        this.x = x;
        this.targetX = targetX;
        this.y = y;
        this.targetY = targetY;
    }

    @Override
    public boolean matches(float progress) {
        float currentZoom = zoom + (targetZoom - zoom) * progress;
        // x and y are positions at the current zoom; the pan is that position unzoomed.
        float currentX = x + (targetX - x) * progress;
        float currentY = y + (targetY - y) * progress;
        target.zoomPanView.setTransform(currentZoom, currentX / currentZoom, currentY / currentZoom);
        return false;
    }
}
