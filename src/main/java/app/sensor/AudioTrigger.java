/*
 * Holds an audio trigger's duration and position and publishes the position as a "time"
 * percentage. Markers are matched with the shared range test using the duration.
 */
package app.sensor;

import android.content.Context;

import app.notify.PscHelper;

public final class AudioTrigger extends BaseTrigger {
    public long duration;
    public long position;
    public boolean completed;

    public AudioTrigger(Context context) {
        super(context);
    }

    @Override
    public final boolean isSupported() {
        return PscHelper.getApplication().getPackageManager().hasSystemFeature("android.hardware.microphone");
    }

    @Override
    public final boolean matchesRange(long time, long current, long previous) {
        return PscHelper.isValueInRange(time, current, previous, this.duration, -1);
    }

    public final void setDuration(Number seconds) {
        // Seconds become whole milliseconds by truncation: 2.25 gives 2250.
        this.duration = (long)(seconds.floatValue() * 1000.0F);
    }

    public final void setCompleted(Boolean completed) {
        this.completed = completed;
    }

    @Override
    public final boolean canApply(boolean animated, boolean silent) {
        if (this.duration != 0L) {
            // Integer division runs before the cast: position 750 of duration 3000 gives 25.0. A
            // duration of 0 returns false instead of dividing.
            float percent = (float)(this.position * 100L / this.duration);
            return this.getSyncable().update("time", Math.min(Math.max(0.0F, percent), 100.0F), animated, silent);
        } else {
            return false;
        }
    }
}
