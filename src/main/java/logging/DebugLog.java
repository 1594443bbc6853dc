/*
 * Single helper that logs an error message together with the throwable's stack trace.
 */
package logging;

import android.util.Log;

// Error log of the background executors, written to android.util.Log.
public class DebugLog {

    public static void error(String tag, String message, Throwable t) {
        Log.e(tag, message, t);
    }
}
