/*
 * Static helpers with no state. z writes through Android's Log at error level. d's exception
 * carries no message, so callers get only a stack trace.
 */
package z2;

import android.util.Log;

/** Logging helpers. */
public class a_2 {

    /** Logs an error with its cause under tag. */
    public static void z(String tag, String message, Throwable cause) {
        Log.e(tag, message, cause);
    }

    /** Throws IllegalArgumentException when the condition is false. */
    public static void d(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }
}
