package app.ui;

import app.animation.FloatPredicate;

/**
 * Per-frame step between two values; kind 0 sets the view's alpha.
 */
public class ValueUpdate extends FloatPredicate {

    public final int kind;
    public final BaseMapView view;
    public final float from;
    public final float to;

    public ValueUpdate(BaseMapView view, float from, float to, int kind) {
        this.kind = kind;
        this.view = view;
        this.from = from;
        this.to = to;
    }

    @Override
    public boolean matches(float progress) {
        view.setAlpha(from + (to - from) * progress);
        return false;
    }
}
