/*
 * Static precondition checks that throw IllegalArgumentException on bad arguments.
 */
package app.common;

/** Argument checks. */
public final class ArgumentChecks {
    private ArgumentChecks() {
    }

    /** Returns the string; throws IllegalArgumentException when it is null or empty. */
    public static String checkNotEmpty(String value) {
        // A string of only whitespace is not empty, so it passes.
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return value;
    }
}
