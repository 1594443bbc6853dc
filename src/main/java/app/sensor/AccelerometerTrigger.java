/*
 * Turns strong device shakes into a looping playback position. Each accelerometer sample whose
 * magnitude is above the threshold moves the position forward and wraps it within the configured
 * duration. The new position is then published to the sync controller as a "time" percentage, and
 * any marker crossed by the step is fired. Samples are ignored while the visible flag is set, and
 * no percentage is published until setDuration has given a non-zero length.
 */
package app.sensor;

import android.content.Context;

import app.notify.PscHelper;

import app.sensing.AccelerationListener;

public final class AccelerometerTrigger extends BaseTrigger implements AccelerationListener {
    /**
     * Loop length in milliseconds, set from seconds by setDuration. A value of 0 means unset: the
     * position does not wrap and canApply returns false.
     */
    public long duration;
    public long position;

    public AccelerometerTrigger(Context context) {
        super(context);
    }

    @Override
    public final boolean isSupported() {
        return PscHelper.getApplication().getPackageManager().hasSystemFeature("android.hardware.sensor.accelerometer");
    }

    @Override
    public final boolean matchesRange(long time, long current, long previous) {
        return PscHelper.isValueInRange(time, current, previous, this.duration, -1);
    }

    public final void setDuration(Number seconds) {
        // Seconds become whole milliseconds by truncation: 1.5 gives 1500, and 0.0004 gives 0.
        this.duration = (long)(seconds.floatValue() * 1000.0F);
    }

    @Override
    public final void setValue(String key, float value, boolean animated) {
    }

    @Override
    public final void onAcceleration(float ax, float ay, float az) {
        if (!this.visible) {
            // Dividing each axis by standard gravity expresses the reading in g, so the check
            // below compares the vector magnitude in g.
            float gx = ax / 9.80665F;
            float gy = ay / 9.80665F;
            float gz = az / 9.80665F;
            // a shake stronger than 1.3 g advances the position
            if (Math.sqrt((double)(gz * gz + (gy * gy + gx * gx))) > 1.2999999523162842D) {
                long previous = this.position;
                // The step is added in float and then truncated, so starting from 0 the position
                // goes 33, 66, 99 ms on successive shakes.
                this.position = (long)(previous + 33.333336F);
                // Wraps within the duration once one has been set; canApply reports nothing until
                // then.
                if (this.duration > 0L) {
                    this.position %= this.duration;
                }
                this.canApply(false, false);
                // Markers are tested against the span from the position before this step to the
                // new, possibly wrapped, position.
                this.fireMarkersAt(this.position, previous);
            }
        }

    }

    @Override
    public final boolean canApply(boolean animated, boolean silent) {
        if (this.duration == 0L) {
            return false;
        }
        // Integer division runs before the cast: position 500 with duration 2000 yields 25.0. The
        // clamp keeps the result within 0..100.
        float percent = (float)(this.position * 100L / this.duration);
        return this.getSyncable().update("time", Math.min(Math.max(0.0F, percent), 100.0F), animated, silent);
    }
}
