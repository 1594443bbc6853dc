/*
 * Reads floatKeyframes rather than the inherited keyframes, and boxes the result as a Float for
 * the setter.
 */
package anim;

/** An animated float property. */
public class FloatPropertyAnimator extends ObjectPropertyAnimator {
    public KeyframeSet floatKeyframes;

    public FloatPropertyAnimator(String propertyName) {
        super(propertyName);
    }

    @Override
    public void calculateValue(float fraction) {
        this.animatedValue = Float.valueOf(this.floatKeyframes.getFloatValue(fraction));
    }
}
