/*
 * Maps a float progress onto an integer between from and to and pushes it to the target LayerState
 * with setIndex. matches always returns false.
 */
package app.ui;

import app.animation.FloatPredicate;

public final class IntRangeAnimation extends FloatPredicate {
    public final LayerState target;
    public final int from;
    public final int to;

    public IntRangeAnimation(LayerState target, int from, int to) {
        this.target = target;
        this.from = from;
        this.to = to;
    }

    @Override
    public final boolean matches(float value) {
        int i = this.from;
        int i2 = this.to;
        // Linear interpolation rounded to the nearest integer: from 2, to 6 and value 0.5 give
        // round(4.0) = 4.
        Integer valueOf = Math.round((value * (i2 - i)) + i);
        this.target.setIndex(valueOf, true);
        return false;
    }
}
