package app.ui;

import app.animation.FloatPredicate;

/**
 * Animation step that moves a view's alpha linearly from a start to an end value.
 * The step never reports completion.
 */
public final class FadeAnimation extends FloatPredicate {

    public final int kind;
    public final BaseMapView target;
    public final float startAlpha;
    public final float endAlpha;

    public FadeAnimation(BaseMapView target, float startAlpha, float endAlpha, int kind) {
        super();
        this.kind = kind;
        this.target = target;
        this.startAlpha = startAlpha;
        this.endAlpha = endAlpha;
    }

    /**
     * Linear interpolation: v1 of 0 gives startAlpha and 1 gives endAlpha. Example: 0 to 1 at v1 =
     * 0.25 gives 0.25. Both kinds behave the same, and false is always returned.
     */
    @Override
    public final boolean matches(float v1) {
        switch (kind) {
            case 0:
                this.target.setAlpha(this.startAlpha + ((this.endAlpha - this.startAlpha) * v1));
                return false;
            default:
                this.target.setAlpha(this.startAlpha + ((this.endAlpha - this.startAlpha) * v1));
                return false;
        }
    }
}
