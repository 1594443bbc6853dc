// Stand-in for AltBeacon's ScanJob, not the library: the job service that runs a beacon scan.
// There is no Bluetooth scanner here, so a scan never starts and each job completes at once.
package org.altbeacon.beacon.service;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import scan.BeaconScanner;
import scan.ScanSettings2;
import tasks.DispatchRunnable;

public class ScanJob extends JobService {

    /** Settings of the current job. */
    public ScanSettings2 a;
    /** Runs the job's delayed steps. */
    public final Handler b = new Handler(Looper.getMainLooper());
    /** The scanner of the current job. */
    public BeaconScanner c;
    /** Whether scanning has started. */
    public boolean d;
    /** Whether the job was told to stop. */
    public boolean e;

    /** The job id stored in this service's meta-data under key. */
    public static int b(ScanJob job, String key) {
        try {
            Bundle metaData = job.getPackageManager().getServiceInfo(new ComponentName(job, ScanJob.class), PackageManager.GET_META_DATA).metaData;
            return Integer.parseInt(metaData.getString(key));
        } catch (PackageManager.NameNotFoundException ex) {
            throw new IllegalStateException(ex);
        }
    }

    /** Starts scanning; returns whether it started (never here: no Bluetooth scanner). */
    public static boolean a(ScanJob job) {
        job.d = false;
        return false;
    }

    /** Restarts scanning with the current settings; returns whether it runs. */
    public boolean c() {
        return a(this);
    }

    /** Stops scanning. */
    public void e() {
        d = false;
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        // The job's work runs on its own thread; it finishes the job itself.
        new Thread(new DispatchRunnable(24, this, params, false)).start();
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        synchronized (this) {
            e = true;
        }
        b.removeCallbacksAndMessages(null);
        // Only the started flag is cleared, as no scan runs; AltBeacon's job stops its running
        // scan here.
        e();
        return false;
    }
}
