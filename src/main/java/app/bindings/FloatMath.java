/*
 * Floors a float to an int without calling Math.floor.
 */
package app.bindings;

public abstract class FloatMath {
    public static int floorToInt(float val) {
        // Shifting by 16384 makes truncation act as floor. For example, -1.5 becomes 16382.5,
        // truncates to 16382, and minus 16384 gives -2. This holds for val at or above -16384.
        return (int) (val + 16384d) - 16384;
    }
}
