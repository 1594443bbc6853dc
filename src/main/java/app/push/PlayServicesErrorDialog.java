/*
 * A Runnable that registerDevice posts to the main looper. On the current activity it shows the
 * availability checker's error dialog for the stored code. It does nothing when there is no
 * activity or the activity is finishing or destroyed.
 */
package app.push;

import app.notify.PscHelper;

import android.app.Activity;

import playservices.AvailabilityChecker;

public final class PlayServicesErrorDialog implements Runnable {
    public final int errorCode;

    public PlayServicesErrorDialog(int i) {
        this.errorCode = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Activity currentActivity = app.notify.PscHelper.getCurrentActivity();
        if (currentActivity == null || currentActivity.isFinishing() || currentActivity.isDestroyed()) {
            return;
        }
        AvailabilityChecker.INSTANCE.getErrorDialog(currentActivity, this.errorCode, 9000, null).show();
    }
}
