/*
 * Drives a barcode scanning screen from its activity callbacks. c() sets up the window and the
 * orientation lock and starts the inactivity timer. d() and e() pause and resume the barcode view
 * together with the timer. The timer posts to a main-thread handler and finishes the activity when
 * it fires.
 */
package cf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.journeyapps.barcodescanner.CompoundBarcodeView;

/**
 * Capture manager of a scan activity: follows the activity's lifecycle to start and stop the
 * barcode view's camera, keeps the orientation lock and closes the activity after a period of
 * inactivity.
 */
public class j_2 {
    /** Finishes the activity when no scan happens within the delay; d() cancels it. */
    public final class InactivityTimer {
        public final Runnable finish = () -> a.finish();

        public void a() {
            d();
            // 300000 ms is 300 seconds. Cancelling first keeps at most one pending finish, so each
            // call restarts the full wait.
            j.postDelayed(this.finish, 300000L);
        }

        public void d() {
            j.removeCallbacks(this.finish);
        }
    }

    public final Activity a;
    public final CompoundBarcodeView b;
    /** The locked orientation, or -1 when none was locked yet. */
    public int c = -1;
    /** Set when the activity is destroyed. */
    public boolean g;
    public final InactivityTimer h = new InactivityTimer();
    public final Handler j = new Handler(Looper.getMainLooper());

    public j_2(Activity activity, CompoundBarcodeView barcodeView) {
        this.a = activity;
        this.b = barcodeView;
    }

    /** Restores or takes the orientation lock, and starts the inactivity timer. */
    public void c(Intent intent, Bundle savedInstanceState) {
        this.a.getWindow().addFlags(128);
        if (savedInstanceState != null) {
            // A lock saved by the earlier instance wins; a missing key gives -1, which falls
            // through to taking a new lock.
            this.c = savedInstanceState.getInt("SAVED_ORIENTATION_LOCK", -1);
        }
        if (this.c == -1) {
            // With no saved lock, the current configuration's orientation decides between
            // landscape and portrait, fixing the screen the way it was held at start.
            this.c = this.a.getResources().getConfiguration().orientation == 2
                    ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
        this.a.setRequestedOrientation(this.c);
        this.h.a();
    }

    /** Activity paused: stops the camera and the timer. */
    public void d() {
        // The timer is cancelled along with the view, and only e() or c() posts it again, so a
        // paused activity is not finished for inactivity.
        this.h.d();
        this.b.pause();
    }

    /** Activity resumed: starts the camera and the timer. */
    public void e() {
        this.b.resume();
        this.h.a();
    }
}
