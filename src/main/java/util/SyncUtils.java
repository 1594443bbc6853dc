/*
 * checkState throws an IllegalStateException without a message when the expression is false; error
 * logs under the tag passed to it, not under the tag constant.
 */
package util;

import android.util.Log;

// Small checks and the error log of the media and sync code.
public class SyncUtils {

    // Tag of the log lines written through this class.
    public static final String tag = "SyncUtils";

    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    public static void error(String tag, String message, Throwable t) {
        Log.e(tag, message, t);
    }
}
