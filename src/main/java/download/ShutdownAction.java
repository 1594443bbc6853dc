/*
 * Queued to the UI thread when a download ends; run calls onFinished on the reporter whatever the
 * kind.
 */
package download;

/**
 * Ends a download on the UI thread: kind 0 there was nothing to download, kind 1 every file was
 * downloaded without failure; either way the download is finished.
 */
public class ShutdownAction implements Runnable {

    public final ErrorReporter reporter;
    public final int kind;

    public ShutdownAction(ErrorReporter reporter, int kind) {
        this.reporter = reporter;
        this.kind = kind;
    }

    @Override
    public void run() {
        this.reporter.onFinished();
    }
}
