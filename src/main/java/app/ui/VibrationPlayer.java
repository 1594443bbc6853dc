/*
 * Plays a vibration pattern once from a comma-separated list of millisecond timings.
 */
package app.ui;

import android.content.Context;
import android.os.Vibrator;

import app.notify.PscHelper;

public final class VibrationPlayer extends BaseVibrator {

    /**
     * Does nothing when there is no vibrator service or the device has no vibrator.
     */
    public static void vibratePattern(final String pattern) {
        Context context = PscHelper.getApplication();
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            if (vibrator.hasVibrator()) {
                // "100,200,300" becomes {0,100,200,300}, read as alternating off and on times; a
                // repeat index of -1 plays it once. Spaces or non-numbers make parseLong throw.
                String[] timingsString = pattern.split(",");
                // A leading zero delay, followed by the comma-separated timings.
                long[] timings = new long[timingsString.length + 1];
                timings[0] = 0;
                int k = 1;
                for (String timeString : timingsString) {
                    long time = Long.parseLong(timeString);
                    timings[k] = time;
                    k++;
                }
                vibrator.vibrate(timings, -1);
            }
        }
    }

    public VibrationPlayer(Context context) {
        super(context);
    }
}
