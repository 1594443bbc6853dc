/*
 * Clamps a long into a range: 15 in [0, 10] gives min(15, 10) = 10, then max(0, 10) = 10, and if
 * min exceeds max, min wins.
 */
package mediautil;

/**
 * Number helpers.
 */
public class Numbers {

    /** The value clamped to [min, max]. */
    public static long constrainValue(long value, long min, long max) {
        return Math.max(min, Math.min(value, max));
    }
}
