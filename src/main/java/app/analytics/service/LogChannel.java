/*
 * Every method ends in write, which appends the values to the message and prints one line. log,
 * logWith, logValue, logPair, logValues, logTriple, report and reportDetailed use the channel's
 * own priority, while error, warn and info use a fixed level instead.
 */
package app.analytics.service;

import android.util.Log;

// One level of the measurement log (error, warn, verbose, ...): writes a message and the values
// it names to android.util.Log under the "FA" tag.
public class LogChannel {

    /**
     * An android.util.Log level such as Log.VERBOSE, used by the priority-based methods.
     */
    public final int priority;

    public LogChannel(int priority) {
        this.priority = priority;
    }

    public void write(int level, String message, Object... values) {
        StringBuilder builder = new StringBuilder(message);
        for (int i = 0; i < values.length; i++) {
            // The first value follows ": " and the rest follow ", ". Example: "Logging event,
            // appId, name" with "a" and "b" prints "Logging event, appId, name: a, b".
            builder.append(i == 0 ? ": " : ", ").append(values[i]);
        }
        Log.println(level, "FA", builder.toString());
    }

    public void log(String message) {
        // No values are passed, so the message prints alone.
        write(priority, message);
    }

    public void logWith(Object value, String message) {
        write(priority, message, value);
    }

    public void logValue(Object value, String message) {
        write(priority, message, value);
    }

    public void logPair(String message, Object first, Object second) {
        write(priority, message, first, second);
    }

    public void logValues(String message, Object first, Object second) {
        write(priority, message, first, second);
    }

    public void logTriple(String message, Object first, Object second, Object third) {
        write(priority, message, first, second, third);
    }

    public void report(String message, Object first, Object second) {
        write(priority, message, first, second);
    }

    public void reportDetailed(String message, Object first, Object second, Object third) {
        write(priority, message, first, second, third);
    }

    // Writes at error level whatever the channel's level.
    public void error(String message, Object... values) {
        // The values array is passed on as the varargs array itself, so each element still prints
        // as a separate value.
        write(Log.ERROR, message, values);
    }

    public void warn(String message, Object... values) {
        write(Log.WARN, message, values);
    }

    /**
     * The value comes before the message, unlike in error and warn.
     */
    public void info(Object value, String message) {
        write(Log.INFO, message, value);
    }
}
