/*
 * Static checks that return their argument when it passes, so a call can wrap an assignment, and
 * throw otherwise.
 */
package common;

import android.text.TextUtils;

// Argument and state checks.
public class Preconditions {

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            // Without a message, the exception text is always the fixed phrase null reference.
            throw new NullPointerException("null reference");
        }
        return reference;
    }

    public static <T> T checkNotNull(T reference, Object message) {
        if (reference == null) {
            // String.valueOf turns a null message into the text null instead of failing.
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }

    public static String checkNotEmpty(String value, Object message) {
        // TextUtils.isEmpty treats both null and the empty string as failing.
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException(String.valueOf(message));
        }
        return value;
    }

    // Takes the result of completing a future; whether it completed (false when it already was)
    // does not matter to the caller.
    public static void complete(Object message, boolean completed) {
    }
}
