/*
 * Tracks when reopen attempts for one camera began, and answers whether another forced reopen
 * still falls within RETRY_WINDOW_MS of the first.
 */
package camera;

import android.os.SystemClock;

/**
 * Schedules the reopening of one camera after an error; retries are allowed for a limited time.
 */
public class CameraSessionHolder {
    // How long reopening may be retried, from the first attempt.
    public static final long RETRY_WINDOW_MS = 10000;

    public final CameraInstance camera;
    /**
     * -1 means no attempt yet; the first canRetry call records its time.
     */
    public long firstAttemptTime = -1;

    public CameraSessionHolder(CameraInstance camera) {
        this.camera = camera;
    }

    /** Whether a forced reopen may still be tried (within the retry window). */
    public boolean canRetry() {
        long now = SystemClock.uptimeMillis();
        if (firstAttemptTime == -1) {
            firstAttemptTime = now;
        }
        // For example, if the first call was at 5000 ms, a call at 14999 ms is allowed and one at
        // 15000 ms is not. uptimeMillis stops in deep sleep, so sleep does not count, and canRetry
        // never resets the start.
        return now - firstAttemptTime < RETRY_WINDOW_MS;
    }
}
