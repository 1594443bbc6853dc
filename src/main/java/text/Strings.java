/*
 * Joins a prefix and a long, written in decimal, into one string.
 */
package text;

/** String helpers. */
public class Strings {
    /** The prefix followed by the value, e.g. ("x: ", 5) gives "x: 5". */
    public static String withPrefix(long value, String prefix) {
        // A negative value keeps its sign, so ("x: ", -5) gives "x: -5".
        return prefix + value;
    }
}
