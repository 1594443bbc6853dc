/*
 * Interpolates one property over its keyframes. getValue() finds the pair of keyframes around a
 * fraction and blends them with the evaluator.
 */
package keyframes;

import android.animation.TypeEvaluator;

import anim.ValueKeyframe;

/**
 * The keyframes of one animated property, in fraction order, and the evaluator that blends two
 * neighbouring values.
 */
public class KeyframeHolder {
    public final ValueKeyframe[] keyframes;
    public TypeEvaluator evaluator;

    public KeyframeHolder(ValueKeyframe... keyframes) {
        this.keyframes = keyframes;
    }

    /** Value at the fraction: blended between the keyframes around it, or the lower value without an evaluator. */
    public Object getValue(float fraction) {
        // With zero keyframes this throws; with one, the loop is skipped and that keyframe's value
        // is returned.
        ValueKeyframe lower = keyframes[0];
        for (int i = 1; i < keyframes.length; i++) {
            ValueKeyframe upper = keyframes[i];
            // The last pair also serves fractions past the end, so local rises above 1 and the
            // evaluator extrapolates.
            if (fraction <= upper.fraction || i == keyframes.length - 1) {
                if (evaluator == null) {
                    return lower.value;
                }
                float span = upper.fraction - lower.fraction;
                // Example: with keyframes at 0, 0.5 and 1, fraction 0.75 picks the last pair, so
                // span is 0.5 and local is 0.5; two keyframes at the same fraction give local 1.
                float local = span != 0 ? (fraction - lower.fraction) / span : 1f;
                return evaluator.evaluate(local, lower.value, upper.value);
            }
            lower = upper;
        }
        return lower.value;
    }
}
