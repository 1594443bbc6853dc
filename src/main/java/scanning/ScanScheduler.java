/*
 * Process-wide singleton that books the beacon ScanJob with JobScheduler under a fixed job id. The
 * delay is chosen by foreground or background mode.
 */
package scanning;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

import org.altbeacon.beacon.service.ScanJob;

/** Schedules the next run of the beacon scan job. */
public final class ScanScheduler {
    /** Job id of the periodic scan. */
    public static final int SCAN_JOB_ID = 2;
    /** Time between two scan cycles in the foreground, ms. */
    public static final long FOREGROUND_PERIOD = 1100L;
    /** Time between two scan cycles in the background, ms. */
    public static final long BACKGROUND_PERIOD = 300000L;

    private static final ScanScheduler INSTANCE = new ScanScheduler();

    private ScanScheduler() {
    }

    public static ScanScheduler getInstance() {
        return INSTANCE;
    }

    /** Schedules the scan job after one scan period; nothing is scheduled while a scan runs. */
    public void schedule(Context context, ScanState state, boolean background) {
        // While the shared state says a scan runs, nothing is booked, and the call must be
        // repeated later to book the next cycle.
        if (state.scanning) {
            return;
        }
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // getSystemService may return null; then nothing is booked.
        if (scheduler == null) {
            return;
        }
        // The foreground waits 1100 ms; the background waits 300000 ms, which is five minutes.
        long period = background ? BACKGROUND_PERIOD : FOREGROUND_PERIOD;
        // Minimum latency and override deadline are equal, so the job runs about one period from
        // now. Reusing SCAN_JOB_ID makes a new schedule replace any pending job with that id.
        JobInfo job = new JobInfo.Builder(SCAN_JOB_ID, new ComponentName(context, ScanJob.class))
                .setMinimumLatency(period)
                .setOverrideDeadline(period)
                .build();
        scheduler.schedule(job);
    }
}
