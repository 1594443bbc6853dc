/*
 * Adds up active time on the elapsed-realtime clock, which keeps counting through deep sleep; both
 * methods lock the instance.
 */
package app.timer;

import android.os.SystemClock;

/** Measures how long a session has been active: time counts only while it is active. */
public class SessionTimer {
    public boolean active;
    public long activeSince;
    public long totalMs;

    public synchronized void setActive(boolean active) {
        // A repeated call with the same state is ignored, so activeSince is not reset in the
        // middle of a session.
        if (active == this.active) return;
        long now = SystemClock.elapsedRealtime();
        if (active) {
            activeSince = now;
        } else {
            totalMs += now - activeSince;
        }
        this.active = active;
    }

    public synchronized long getActiveMs() {
        // Example: 5000 ms stored plus 2000 ms in the current active stretch gives 7000.
        return totalMs + (active ? SystemClock.elapsedRealtime() - activeSince : 0L);
    }
}
