/*
 * getInstance is synchronized, so concurrent first calls create one shared instance; logException
 * is static and needs no instance.
 */
package logging;

import android.util.Log;

// The app's shared logger: writes to android.util.Log.
public class Logger {

    public static Logger instance;

    public static synchronized Logger getInstance() {
        if (instance == null) {
            instance = new Logger();
        }
        return instance;
    }

    public static void logException(String tag, String message, Throwable t) {
        Log.e(tag, message, t);
    }
}
