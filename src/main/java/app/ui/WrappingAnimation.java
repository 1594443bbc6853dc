/*
 * Adapter that lets an AnimatedProperty act as a FloatPredicate: each fraction goes to
 * anyConditionMet and its result is returned unchanged.
 */
package app.ui;

import app.animation.AnimatedProperty;
import app.animation.FloatPredicate;

public final class WrappingAnimation extends FloatPredicate {

    // animation
    public final AnimatedProperty inner;

    public WrappingAnimation(AnimatedProperty inner) {
        this.inner = inner;
    }

    @Override
    public final boolean matches(float fraction) {
        return inner.anyConditionMet(fraction);
    }
}
