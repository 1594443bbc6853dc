package app.notify;

/** The SDK helper under another name: every member is PscHelper's. */
public class AppConfig extends PscHelper {
    // Sessions shorter than this (ms) are not tracked.
    public int minSessionDuration = 10000;
    // Sessions this long (ms) or longer are not tracked.
    public int sessionTimeout = Integer.MAX_VALUE;
    // Queued analytics messages are sent when the app goes to the background.
    public boolean flushOnBackground = true;
}
