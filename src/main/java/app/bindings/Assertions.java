/*
 * Guard checks that throw on a false condition: checkState for bad object state, check for a bad
 * argument, and checkNonNegative for an int below zero.
 */
package app.bindings;

/** State checks. */
public final class Assertions {
    private Assertions() {
    }

    /** Throws IllegalStateException with the message when the condition is false. */
    public static void checkState(String message, boolean condition) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }

    /** Throws IllegalArgumentException with the message when the condition is false. */
    public static void check(String message, boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    /** Throws IllegalArgumentException when the value is negative; returns it otherwise. */
    public static int checkNonNegative(int value) {
        // Zero passes and is returned; -1 throws an IllegalArgumentException with no message.
        if (value < 0) {
            throw new IllegalArgumentException();
        }
        return value;
    }
}
