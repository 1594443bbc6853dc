/*
 * Finishes the activity it was built with whenever it runs; when and from where that run is posted
 * is left to the caller.
 */
package scan;

import android.app.Activity;

/**
 * Closes a scan screen that stayed inactive for too long.
 */
public class TimeoutRunnable implements Runnable {
    public final Activity activity;

    public TimeoutRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.finish();
    }
}
