/*
 * Normalizes negative and large angles before dividing: -90 gives 3, and 450 gives 1.
 */
package camera;

/**
 * Converts an image rotation in degrees into quarter turns (0 to 3).
 */
public class Converter {

    public static Integer convert(int rotation) {
        return ((rotation % 360 + 360) % 360) / 90;
    }
}
