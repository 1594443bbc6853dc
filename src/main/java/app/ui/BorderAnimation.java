/*
 * Animation step that moves a border weight linearly between two values and blends two ARGB colors
 * by the same fraction, then pushes both onto the target view; matches returns true in both
 * branches.
 */
package app.ui;

import app.animation.FloatPredicate;

/**
 * Steps a view's border weight and color by animation fraction; mode 0 treats the target as a
 * CropImageView, any other value as a ShapeView.
 */
public final class BorderAnimation extends FloatPredicate {

    public final int mode;

    // view
    public final BaseMapView target;
    // animation
    public final float fromWeight;
    public final float toWeight;
    public final int fromColor;
    public final int toColor;

    public BorderAnimation(BaseMapView target, float fromWeight, float toWeight, int fromColor, int toColor, int mode) {
        this.mode = mode;
        this.target = target;
        this.fromWeight = fromWeight;
        this.toWeight = toWeight;
        this.fromColor = fromColor;
        this.toColor = toColor;
    }

    @Override
    public final boolean matches(float fraction) {
        switch (mode) {
            case 0: {
                CropImageView target = (CropImageView) this.target;
                // The weight is not clamped, so an overshooting fraction extrapolates: from 2 to 6
                // at fraction 0.5 gives 4, and at 1.25 gives 7.
                target.setBorderWeight(((toWeight - fromWeight) * fraction) + fromWeight);
                // Only the color fraction is clamped to 0..1, so at 1.25 the color holds at
                // toColor while the weight keeps overshooting.
                target.setBorderColor((Integer) target.argbEvaluator.evaluate(Math.max(0.0f, Math.min(fraction, 1.0f)), fromColor, toColor));
                break;
            }
            default: {
                ShapeView target = (ShapeView) this.target;
                target.setBorderWeight(((toWeight - fromWeight) * fraction) + fromWeight);
                target.setBorderColor((Integer) target.argbEvaluator.evaluate(Math.max(0.0f, Math.min(fraction, 1.0f)), fromColor, toColor));
                break;
            }
        }
        return true;
    }
}
