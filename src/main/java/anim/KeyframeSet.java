/*
 * Interpolates linearly between float keyframes, which must be Keyframe instances sorted by
 * ascending fraction, with at least one present. A fraction before the first keyframe or past the
 * last one takes that keyframe's value.
 */
package anim;

import keyframes.KeyframeHolder;

/** The float keyframes of an animated property, interpolated linearly. */
public class KeyframeSet extends KeyframeHolder {
    /** Set while no value has been computed yet. */
    public boolean firstTime;

    public KeyframeSet(Keyframe[] keyframes) {
        super(keyframes);
    }

    /** The value at a fraction of the animation, between the two keyframes around it. */
    public float getFloatValue(float fraction) {
        this.firstTime = false;
        ValueKeyframe[] frames = this.keyframes;
        Keyframe prev = (Keyframe) frames[0];
        if (fraction <= prev.fraction) {
            return prev.getFloatValue();
        }
        for (int i = 1; i < frames.length; i++) {
            Keyframe next = (Keyframe) frames[i];
            // The strict comparison skips any segment whose two keyframes share a fraction, so the
            // division below never has a zero width.
            if (fraction < next.fraction) {
                // Example: keyframes (0, 10) and (1, 20) at fraction 0.25 give a local fraction of
                // 0.25 and a value of 12.5.
                float local = (fraction - prev.fraction) / (next.fraction - prev.fraction);
                return prev.getFloatValue() + local * (next.getFloatValue() - prev.getFloatValue());
            }
            prev = next;
        }
        return prev.getFloatValue();
    }
}
