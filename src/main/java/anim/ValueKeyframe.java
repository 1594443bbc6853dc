/*
 * Plain mutable pair of a value and a fraction; KeyframeSet's scan expects keyframes sorted by
 * ascending fraction.
 */
package anim;

/** One keyframe of an animated property: a value at a fraction (0..1) of the animation. */
public class ValueKeyframe {
    public float fraction;
    /** The value; null until filled from the target when the animation starts. */
    public Object value;

    public ValueKeyframe(Object value, float fraction) {
        this.value = value;
        this.fraction = fraction;
    }
}
