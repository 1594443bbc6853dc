/*
 * Gives the service one LogChannel per Android log level, all under the tag "FA", plus an INFO
 * channel named logger.
 */
package app.analytics.service;

import android.util.Log;

// Log of the measurement service, one channel per level.
public class SessionLog {

    public final LogChannel error = new LogChannel(Log.ERROR);

    public final LogChannel warn = new LogChannel(Log.WARN);

    public final LogChannel debug = new LogChannel(Log.DEBUG);

    public final LogChannel verbose = new LogChannel(Log.VERBOSE);

    // Channel whose error/warn/info calls pick the level themselves.
    public final LogChannel logger = new LogChannel(Log.INFO);

    // Tag of the log lines.
    public String logTag() {
        return "FA";
    }

    // The app id as written in log lines; a wrapper so that it is not taken for a format argument.
    public static Object safeAppId(String appId) {
        // A null id stays null. Any other id is wrapped so that its toString() returns the id
        // unchanged.
        return appId == null ? null : new LoggedValue(appId);
    }

    /**
     * Immutable holder whose only behavior is returning the wrapped text from toString().
     */
    public static class LoggedValue {
        public final String value;

        public LoggedValue(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return value;
        }
    }
}
