/*
 * Linear interpolation for PointF animations that returns a new point on each call: start (0,0)
 * and end (10,20) at fraction 0.5 give (5,10).
 */
package evaluators;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 * Interpolates between two points; the kind it is made with is kept.
 */
public class PointEvaluator implements TypeEvaluator {
    public final int kind;

    public PointEvaluator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object evaluate(float fraction, Object start, Object end) {
        PointF from = (PointF) start;
        PointF to = (PointF) end;
        return new PointF(from.x + (to.x - from.x) * fraction, from.y + (to.y - from.y) * fraction);
    }
}
