/*
 * Stores the float boxed as a Float; getFloatValue unboxes through Number, so a value that is not
 * a number fails.
 */
package anim;

/** A keyframe holding a float value. */
public class Keyframe extends ValueKeyframe {
    public Keyframe(float fraction, float value) {
        super(Float.valueOf(value), fraction);
    }

    public float getFloatValue() {
        return ((Number) this.value).floatValue();
    }
}
