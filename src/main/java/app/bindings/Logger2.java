/*
 * Central logging point. It hands out one shared LogSink, one LoadTracker and the default
 * ViewUtilsImpl through several getters that return the same object, and writes tagged messages to
 * the Android log only when their level reaches minLevel.
 */
package app.bindings;

import android.util.Log;

import compat.LogSink;
import compat.ViewUtilsImpl;

import metrics.LoadTracker;

/** The app's logging entry point: shared log sinks and tagged log calls filtered by a minimum level. */
public class Logger2 {
    /** Messages below this level are not written. */
    public static int minLevel = Log.WARN;

    /**
     * Created once when the class loads, so every sink getter returns this same instance.
     */
    private static final LogSink SINK = new LogSink("PSC");
    private static final LoadTracker TRACKER = new LoadTracker();

    /** The shared helper instance. */
    public static ViewUtilsImpl getInstance() {
        return ViewUtilsImpl.getDefault();
    }

    /** The shared log sink. */
    public static LogSink a() {
        return SINK;
    }

    /** The shared log sink. */
    public static LogSink get() {
        return SINK;
    }

    /** The shared log sink. */
    public static LogSink getLogger() {
        return SINK;
    }

    /** The shared helper instance. */
    public static ViewUtilsImpl getImpl() {
        return ViewUtilsImpl.getDefault();
    }

    /** The shared helper instance. */
    public static ViewUtilsImpl getViewUtils() {
        return ViewUtilsImpl.getDefault();
    }

    /** The shared image load tracker. */
    public static LoadTracker tracker() {
        return TRACKER;
    }

    /** True when messages of this level are written. */
    public static boolean isLoggable(int level) {
        // Compares Android log priorities: with the default WARN (5), INFO (4) fails and ERROR (6)
        // passes.
        return level >= minLevel;
    }

    /** Writes an informational message. */
    public static void log(String tag, String message) {
        // Under the default minLevel of WARN this writes nothing, because INFO is below WARN.
        if (isLoggable(Log.INFO)) {
            Log.i(tag, message);
        }
    }

    /** Writes an error with its cause. */
    public static void error(String tag, String message, Throwable error) {
        if (isLoggable(Log.ERROR)) {
            Log.e(tag, message, error);
        }
    }

    /** Writes an error with its cause. */
    public static void logError(String tag, String message, Throwable error) {
        // Runs the same level check and writes the same output as error.
        error(tag, message, error);
    }
}
