/*
 * Static logging helpers around android.util.Log, plus a lazy singleton.
 */
package bindings;

import android.util.Log;

/** The app's logger. */
public class Logs {

    public static Logs instance;

    /**
     * Synchronized so one instance is created even when first use races.
     */
    public static synchronized Logs get() {
        if (instance == null) {
            instance = new Logs();
        }
        return instance;
    }

    public static void error(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }

    /**
     * Logs at debug level, while error() logs at error level.
     */
    public static void log(String tag, String message, Throwable error) {
        Log.d(tag, message, error);
    }
}
