/*
 * Tracks whether one region is inside or outside using elapsedRealtime, which keeps counting
 * through deep sleep and ignores wall-clock changes. markSeen enters the region and stamps the
 * time; isExpired switches it to outside.
 */
package scan;

import android.os.SystemClock;

import java.io.Serializable;

/**
 * Whether the device is inside a monitored region, and when a beacon of it was last seen. Inside
 * expires when no beacon was seen for 10 s.
 */
public class RegionState implements Serializable {
    public static final long EXIT_PERIOD = 10000L;
    public boolean inside;
    public long lastSeen;

    public void markSeen() {
        this.inside = true;
        this.lastSeen = SystemClock.elapsedRealtime();
    }

    /** True once, when an inside region has gone unseen for the exit period; it is then outside. */
    public boolean isExpired() {
        // The comparison is strict: seen at 50,000 ms, the region is still inside at 60,000 and
        // expires at 60,001.
        if (this.inside && SystemClock.elapsedRealtime() - this.lastSeen > EXIT_PERIOD) {
            this.inside = false;
            return true;
        }
        return false;
    }
}
