/*
 * Forwards straight to Log.d, with no filtering or formatting of its own.
 */
package q0;

import android.util.Log;

/**
 * Debug log of the camera screen helpers.
 */
public class e_2 {

    /** Writes the message at debug level under the tag. */
    public static void a(String tag, String message) {
        Log.d(tag, message);
    }
}
