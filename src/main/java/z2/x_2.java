/*
 * Float clamping: f returns min below the range, max above it, and otherwise the value unchanged.
 */
package z2;

/** Number helpers. */
public class x_2 {

    /** The shared instance. */
    public static final x_2 a = new x_2();

    /** The value clamped to [min, max]. */
    public static float f(float value, float min, float max) {
        return value < min ? min : (value > max ? max : value);
    }
}
