/*
 * Interpolates scale, position and rotation linearly between start and target values on each call:
 * progress 0 gives the start values and 1 the targets.
 */
package app.ui;

import app.animation.FloatPredicate;

/**
 * Per-frame step of a scale animation: moves, scales and turns the view. Reports a redraw when the
 * shadows follow the animation.
 */
public class ScaleUpdate extends FloatPredicate {

    public final BaseMapView view;
    public final float x;
    public final float targetX;
    public final float y;
    public final float targetY;
    public final float scaleX;
    public final float targetScaleX;
    public final float scaleY;
    public final float targetScaleY;
    public final float rotation;
    public final float targetRotation;
    public final boolean shadowAnimated;

    public ScaleUpdate(BaseMapView view, float x, float targetX, float y, float targetY, float scaleX, float targetScaleX,
                       float scaleY, float targetScaleY, float rotation, float targetRotation, boolean shadowAnimated) {
        this.view = view;
        this.x = x;
        this.targetX = targetX;
        this.y = y;
        this.targetY = targetY;
        this.scaleX = scaleX;
        this.targetScaleX = targetScaleX;
        this.scaleY = scaleY;
        this.targetScaleY = targetScaleY;
        this.rotation = rotation;
        this.targetRotation = targetRotation;
        this.shadowAnimated = shadowAnimated;
    }

    @Override
    public boolean matches(float progress) {
        // For example, scaleX from 1 to 2 at progress 0.25 gives 1.25.
        view.setScaleX(scaleX + (targetScaleX - scaleX) * progress);
        view.setScaleY(scaleY + (targetScaleY - scaleY) * progress);
        // As in ClipRectUpdate, the shadow bounds' left and top are added, so both animations
        // place the view the same way.
        view.setX(x + (targetX - x) * progress + view.shadowBounds.left);
        view.setY(y + (targetY - y) * progress + view.shadowBounds.top);
        view.setRotation(rotation + (targetRotation - rotation) * progress);
        // The same flag is returned every frame; progress does not affect it.
        return shadowAnimated;
    }
}
