// Stand-in for AltBeacon's BluetoothTestJob, not the library: the job service that runs the
// Bluetooth scan and transmit tests named in its extras.
package org.altbeacon.bluetooth;

import android.app.job.JobParameters;
import android.app.job.JobService;

import app.concurrent2.DelayedRender;

public class BluetoothTestJob extends JobService {

    public static int c;

    @Override
    public boolean onStartJob(JobParameters params) {
        // The tests run on their own thread, which finishes the job.
        new Thread(new DelayedRender(26, this, params, false)).start();
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
