/*
 * Returns a value unchanged once it is known not to be null.
 */
package app.bindings;

/** Null checks. */
public final class d6_2 {
    private d6_2() {
    }

    /** Returns the value; throws NullPointerException with the message when it is null. */
    public static <T> T e(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
