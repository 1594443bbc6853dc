/*
 * Loads four scan settings from a preferences file when built, using defaults for missing keys,
 * and persist writes all four back. load opens the job's private scan-settings file.
 */
package scan;

import android.content.Context;
import android.content.SharedPreferences;

import org.altbeacon.beacon.service.ScanJob;

/**
 * The settings of the beacon scan jobs, kept in shared preferences: background mode, scan mode,
 * scan period and whether ranging is on.
 */
public class ScanSettings2 {
    public final SharedPreferences preferences;
    public boolean backgroundMode;
    public int scanMode;
    public long period;
    public boolean rangeEnabled;

    public ScanSettings2(SharedPreferences preferences) {
        this.preferences = preferences;
        // Fields are read only once; changes saved later through another instance are not seen
        // until a new one is loaded.
        this.backgroundMode = preferences.getBoolean("backgroundMode", false);
        this.scanMode = preferences.getInt("scanMode", 0);
        // The period defaults to 1100 ms when none is saved, and getScanDuration returns it
        // unchanged.
        this.period = preferences.getLong("period", 1100L);
        this.rangeEnabled = preferences.getBoolean("rangeEnabled", true);
    }

    public static ScanSettings2 load(ScanJob job) {
        return new ScanSettings2(job.getSharedPreferences("org.altbeacon.beacon.scan_settings", Context.MODE_PRIVATE));
    }

    /** How long a job scans: the scan period. */
    public long getScanDuration() {
        return this.period;
    }

    public void persist() {
        // apply updates the in-memory preferences at once and writes to disk asynchronously, so
        // persist returns without waiting and reports no write failure.
        this.preferences.edit()
                .putBoolean("backgroundMode", this.backgroundMode)
                .putInt("scanMode", this.scanMode)
                .putLong("period", this.period)
                .putBoolean("rangeEnabled", this.rangeEnabled)
                .apply();
    }
}
