/*
 * Keeps a timer's elapsed time in milliseconds and keeps its markers and published progress in
 * step with it. Time arrives from setTime, animator frames, seeks and sync values. Each route ends
 * in applyTime, which fires the markers between the old and new time, stores the new time and
 * publishes progress as "time" through canApply.
 */
package com.dratazo.sdk.core.ui.views;

import android.animation.ValueAnimator;
import android.content.Context;

import app.ui.BaseAnimationView;


public class PSCTimerView extends BaseAnimationView {
    public long elapsedMillis;

    public PSCTimerView(Context context) {
        super(context);
    }

    public double getTime() {
        // Converts milliseconds to seconds, so 2500 becomes 2.5.
        return this.elapsedMillis / 1000.0F;
    }

    public void setTime(final Number time) {
        // Converts seconds to milliseconds; setCurrentTime may fold the value, but a playing timer
        // then applies the unfolded value with no previous time.
        this.elapsedMillis = (long)(time.doubleValue() * 1000.0);
        this.setCurrentTime(this.elapsedMillis);
        if (this.getIsPlaying()) {
            this.applyTime(this.elapsedMillis, -1L, false);
        }
    }

    @Override
    public final void refresh() {
        if (this.dirty) {
            this.fireMarkers(this.elapsedMillis, -1L, false);
        }
        super.refresh();
    }

    @Override
    public final void applyAnimatedValue(final ValueAnimator animation) {
        // The animated fraction times the loop length, rounded: 0.25 of 2000 gives 500. Equal
        // times are skipped so markers and progress are not sent again.
        final long next = Math.round(((Number) animation.getAnimatedValue()).floatValue() * this.durationMs);
        if (next != this.elapsedMillis) {
            this.applyTime(next, this.elapsedMillis, false);
        }
    }

    @Override
    public long getCurrentTime() {
        final long currentTime = super.getCurrentTime();
        // A base time of 0 falls back to elapsedMillis.
        return (currentTime == 0L) ? this.elapsedMillis : currentTime;
    }

    @Override
    public void setCurrentTime(final long time) {
        super.setCurrentTime(time);
        if (!this.getIsPlaying()) {
            final long oldTime = this.elapsedMillis;
            // Reads the time back from the base class after the base class has folded and clamped
            // it.
            this.elapsedMillis = super.getCurrentTime();
            if (this.rendered) {
                this.applyTime(this.elapsedMillis, oldTime, true);
            }
        }
    }

    @Override
    public final long toMillis(final Number time) {
        return (long)(time.doubleValue() * 1000.0);
    }

    public final void applyTime(long currentTime, final long previousTime, final boolean allowUpdate) {
        // Markers fire before elapsedMillis changes, so they see both the old and the new time.
        this.fireMarkers(currentTime, previousTime, allowUpdate);
        this.elapsedMillis = currentTime;
        canApply(allowUpdate, false);
        if (observableUnits != null) {
            this.notifyUnitsChanged();
        }
    }

    @Override
    public final void scheduleFrame() {
        super.scheduleFrame();
        if (this.rendered) {
            this.fireMarkers(this.elapsedMillis, -1L, false);
        }
    }

    @Override
    public final void setValue(final String key, final float value, final boolean allowUpdate) {
        super.setValue(key, value, allowUpdate);
        final float bound = Math.max(Math.min(value, 100.0f), 0.0f);
        if (key.equals("time")) {
            // Sync value 0..100 scales over repeatCount + 1 loops (one loop when repeating forever),
            // matching the published progress.
            int i = Math.round(bound * (repeatCount == -1 ? this.durationMs : (repeatCount + 1) * this.durationMs) / 100.0f);
            this.applyTime(i, this.elapsedMillis, true);
        } else if (key.equals("markers") && !this.markerTimes.isEmpty()) {
            // Percent maps to the nearest marker index, clamped into range; an empty marker list
            // is ignored.
            Number n = (Number) this.markerTimes.get(Math.min(Math.max(0, Math.round(value * (this.markerTimes.size() - 1) / 100.0f)), this.markerTimes.size() - 1));
            this.applyTime(this.toMillis(n), this.elapsedMillis, true);
        }
    }

    @Override
    public final boolean canApply(final boolean allowUpdate, final boolean change) {
        float progress;
        if (repeatCount == -1) {
            // With repeatCount 1, durationMs 2000, loopIndex 1 and elapsedMillis 500, progress is
            // 2500 * 100 / 4000 = 62.5. With repeatCount -1 only the current loop counts. A
            // durationMs of 0 gives a non-finite float.
            progress = (float)(100L * this.elapsedMillis) / this.durationMs;
        } else {
            long currentTime = this.elapsedMillis + this.loopIndex * this.durationMs;
            progress = (float)(100L * currentTime) / (repeatCount * this.durationMs + this.durationMs);
        }
        return this.getSyncable().publish("time", progress, allowUpdate, change);
    }
}
