/*
 * Sends every helper to one android.util.Log level. debug and log depend on enabled, trace depends
 * on verbose, and info, warn and error always write. Several names are aliases, e.g. log calls
 * debug and i calls info. A single Throwable argument selects the Throwable overloads, which hand
 * the exception to Log instead of formatting it.
 */
package logging;

import android.util.Log;

// Log of the beacon scanning code: messages go to android.util.Log, formatted with String.format
// when arguments are given.
public class BeaconLog {

    // Whether debug messages are written.
    public static boolean enabled = true;

    // Whether the scanners log every scan result.
    public static boolean verbose = false;

    public static String format(String message, Object... args) {
        // With no arguments the message is used verbatim, so a literal percent sign in it cannot
        // break String.format; e.g. format("%d left", 3) gives "3 left".
        return args.length == 0 ? message : String.format(message, args);
    }

    public static void trace(String message) {
        if (verbose) {
            // Logs under the fixed tag BeaconLog, since callers pass no tag here.
            Log.v("BeaconLog", message);
        }
    }

    public static void debug(String tag, String message, Object... args) {
        if (enabled) {
            Log.d(tag, format(message, args));
        }
    }

    public static void log(String tag, String message, Object... args) {
        debug(tag, message, args);
    }

    public static void info(String tag, String message, Object... args) {
        Log.i(tag, format(message, args));
    }

    public static void i(String tag, String message, Object... args) {
        info(tag, message, args);
    }

    public static void warn(String tag, String message, Object... args) {
        Log.w(tag, format(message, args));
    }

    public static void warn(String tag, String message, Throwable t) {
        Log.w(tag, message, t);
    }

    public static void error(String tag, String message, Object... args) {
        Log.e(tag, format(message, args));
    }

    public static void error(String tag, String message, Throwable t) {
        Log.e(tag, message, t);
    }

    public static void error(Throwable t, String tag, String message) {
        Log.e(tag, message, t);
    }

    public static void e(String tag, String message, Throwable t) {
        Log.e(tag, message, t);
    }

    public static void logException(Throwable t, String tag, String message) {
        Log.e(tag, message, t);
    }
}
