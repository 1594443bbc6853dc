/*
 * Interpolates linearly from start to target values on each step. For example, progress 0.5
 * between left 0 and 100 puts x at 50 plus the shadow inset. The clip changes only when
 * sizeChanged is set.
 */
package app.ui;

import app.animation.FloatPredicate;

/**
 * Per-frame step of a clip-rect animation: moves and turns the view and clips it to the current
 * size. Reports a redraw when the shadows follow the animation.
 */
public class ClipRectUpdate extends FloatPredicate {

    public final BaseMapView view;
    public final float left;
    public final float targetLeft;
    public final float top;
    public final float targetTop;
    public final float rotation;
    public final float targetRotation;
    public final float width;
    public final float targetWidth;
    public final float height;
    public final float targetHeight;
    public final boolean shadowAnimated;
    public final Boolean sizeChanged;

    public ClipRectUpdate(BaseMapView view, float left, float targetLeft, float top, float targetTop, float rotation, float targetRotation,
                          float width, float targetWidth, float height, float targetHeight, boolean shadowAnimated, Boolean sizeChanged) {
        this.view = view;
        this.left = left;
        this.targetLeft = targetLeft;
        this.top = top;
        this.targetTop = targetTop;
        this.rotation = rotation;
        this.targetRotation = targetRotation;
        this.width = width;
        this.targetWidth = targetWidth;
        this.height = height;
        this.targetHeight = targetHeight;
        this.shadowAnimated = shadowAnimated;
        this.sizeChanged = sizeChanged;
    }

    @Override
    public boolean matches(float progress) {
        // The shadow bounds' left and top are added on every frame, so both ends of the motion
        // carry the same offset.
        view.setX(left + (targetLeft - left) * progress + view.shadowBounds.left);
        view.setY(top + (targetTop - top) * progress + view.shadowBounds.top);
        view.setRotation(rotation + (targetRotation - rotation) * progress);
        // sizeChanged is unboxed here and must not be null.
        if (sizeChanged) {
            // Sizes are truncated toward zero: width 100 to 201 at progress 0.5 gives 150.5, which
            // is clipped to 150.
            int w = (int) (width + (targetWidth - width) * progress);
            int h = (int) (height + (targetHeight - height) * progress);
            view.clipRect.set(0, 0, w, h);
            // invalidate redraws the view with the new clip rect.
            view.invalidate();
        }
        // The same flag is returned every frame whatever the progress; it does not report whether
        // anything matched.
        return shadowAnimated;
    }
}
