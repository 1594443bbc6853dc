/*
 * Wraps Log.d with a tag fixed at construction, so every message from one instance shares that
 * tag.
 */
package compat;

import android.util.Log;

/** Debug log output of the app: writes messages under one tag. */
public class LogSink {
    public final String tag;

    public LogSink(String tag) {
        this.tag = tag;
    }

    /** Writes a debug message. */
    public void d(String message) {
        Log.d(this.tag, message);
    }
}
