/*
 * Passes debug messages straight to Log.d without filtering.
 */
package logging;

import android.util.Log;

// Debug log of the camera code.
public class DiagnosticLogger {

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }
}
