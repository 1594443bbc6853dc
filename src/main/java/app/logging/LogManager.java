/*
 * Thin wrappers over android.util.Log.
 */
package app.logging;

import android.util.Log;

/**
 * Debug and warning logs; the message is formatted with the arguments when there are any.
 */
public class LogManager {
    public static void d(String tag, String message, Object... args) {
        // Without arguments the message is logged as is, so a literal '%' in it cannot break
        // formatting; with arguments, a bad format string throws.
        Log.d(tag, args.length > 0 ? String.format(message, args) : message);
    }

    public static void w(String tag, String message, Object... args) {
        Log.w(tag, args.length > 0 ? String.format(message, args) : message);
    }
}
