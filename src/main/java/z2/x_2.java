package z2;

/** Number helpers. */
public class x_2 {

    /** The value clamped to [min, max]. */
    public static float f(float value, float min, float max) {
        return value < min ? min : (value > max ? max : value);
    }
}
