/*
 * Test on an animation progress value, used as AnimatedProperty conditions.
 */
package app.animation;

public abstract class FloatPredicate {
    public abstract boolean matches(float progress);
}
