/*
 * Maps each helper to one Log level: debug and its alias a go to debug, log goes to info and warn
 * to warning, with no filtering.
 */
package logging;

import android.util.Log;

// Log of the camera code, written to android.util.Log.
public class CameraLog {

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    // Short name of debug().
    public static void a(String tag, String message) {
        debug(tag, message);
    }

    public static void log(String tag, String message) {
        Log.i(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }
}
