package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import com.dratazo.sdk.core.ui.manager.V8Manager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.sync.SyncTarget;
import syncing.SyncController;

/**
 * Base of the players that run a 0..1 animator over a duration, loop a number of times and fire
 * markers: the animator drives onAnimationFrame while playing.
 */
public abstract class BaseAnimatedView extends TransformLayout implements SyncTarget {

    /** Repeats after the first run; -1 repeats without end. */
    public int repeatCount = 0;
    /** One run, in milliseconds. */
    public long duration = 2000;
    /** Runs completed so far. */
    public long loopIndex = 0;
    /** Set once the last run has ended, so the end is handled once. */
    public boolean ended = false;
    /** Play time of a start still pending, -1 when none; frames are not forwarded meanwhile. */
    public long startTime = -1L;
    /** Play time kept while not playing; playback resumes from it. */
    public long pauseOffset = 0L;
    /** Marker positions, sorted, and the marker name of each position. */
    public ArrayList markerPositions = new ArrayList();
    public HashMap markersByPosition = new HashMap();
    /** Whether a seek is running, so frames are not applied meanwhile. */
    public boolean seeking = false;
    /** The frame last shown. */
    public int currentFrame = 0;
    /** The view this one is attached to, null while detached. */
    public ViewGroup parentContainer = null;
    /** Whether the view is attached to a window. */
    public boolean active = false;
    public SyncController syncable = null;
    public final ValueAnimator animator;

    public BaseAnimatedView(Context context) {
        super(context);
        this.animator = ValueAnimator.ofFloat(0.f, 1.f);
        this.animator.setInterpolator(new LinearInterpolator());
        this.animator.setRepeatMode(ValueAnimator.RESTART);
        this.animator.setDuration(this.duration);
        this.animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // A finite repeat count ends the animator once the last run is over.
                if (repeatCount != -1 && (loopIndex > repeatCount
                        || (loopIndex == repeatCount && animation.getCurrentPlayTime() > duration * (repeatCount + 1)))) {
                    if (!ended) {
                        ended = true;
                        animation.end();
                        return;
                    }
                }
                if (getIsPlaying() && startTime == -1L) {
                    onAnimationFrame(animation);
                }
            }
        });
        this.animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                loopIndex++;
            }

            /** A natural end (not a cancel by pause, stop or restart) tells the script. */
            @Override
            public void onAnimationEnd(Animator animation) {
                if (ended) {
                    triggerEvent("OBJECT_END");
                }
            }
        });
    }

    /** Shows the animation at the animator's current value. */
    public abstract void onAnimationFrame(ValueAnimator animation);

    /** Fires the markers passed between the old and the current position. */
    public abstract void triggerMarkers(long current, long old, boolean animated);

    public abstract boolean isMarkerHit(long markerTime, long current, long old);

    /** Publishes the position to the synced views; returns whether it was published. */
    public abstract boolean publishFrame(boolean animate, boolean force);

    /** Applies a value published by a synced view. */
    public abstract void applyPropertyUpdate(String key, float value, boolean selfUpdate);

    @Override
    public SyncController getSyncable() {
        if (this.syncable == null) {
            this.syncable = new SyncController(this);
        }
        return this.syncable;
    }

    @Override
    public void setValue(String id, float value, boolean notifyListeners) {
        applyPropertyUpdate(id, value, notifyListeners);
    }

    @Override
    public boolean canApply(boolean animated, boolean forceUpdate) {
        return publishFrame(animated, forceUpdate);
    }

    public boolean getIsPlaying() {
        return this.animator.isStarted() && this.animator.isRunning();
    }

    /** Starts playing from the kept play time. */
    public void startPlayback() {
        if (!getIsPlaying()) {
            this.ended = false;
            this.animator.start();
            this.animator.setCurrentPlayTime(this.pauseOffset);
            this.pauseOffset = 0L;
        }
    }

    /** Starts playing and tells the script. */
    public void play() {
        if (!getIsPlaying()) {
            startPlayback();
            triggerEvent("OBJECT_PLAYED");
        }
    }

    /** Keeps the play time and stops the animator; fireEvent tells the script. */
    public void pause(boolean fireEvent) {
        if (getIsPlaying()) {
            this.pauseOffset = this.animator.getCurrentPlayTime();
            this.animator.cancel();
            if (fireEvent) {
                triggerEvent("OBJECT_PAUSED");
            }
        }
    }

    /** Stops and goes back to the start; fireEvent tells the script. */
    public void stop(boolean fireEvent) {
        this.animator.cancel();
        this.pauseOffset = 0L;
        this.loopIndex = 0;
        if (fireEvent) {
            triggerEvent("OBJECT_STOPPED");
        }
    }

    /** Plays again from the kept play time, from the first run. */
    public void resetAnimation() {
        this.loopIndex = 0;
        startPlayback();
    }

    /** The play time within the current run. */
    public long getCurrentTime() {
        return getIsPlaying() ? this.animator.getCurrentPlayTime() : this.pauseOffset;
    }

    /**
     * Moves to a time counted across runs: 4000 with duration 2000 is run 2 at 0; past the last run
     * it stops at the end of the last run.
     */
    public void setCurrentTime(long time) {
        time = Math.max(0, time);
        if (this.duration != 0) {
            this.loopIndex = time / this.duration;
            time %= this.duration;
            if (this.repeatCount != -1 && this.loopIndex > this.repeatCount) {
                this.loopIndex = this.repeatCount;
                time = this.duration;
            }
        }
        if (getIsPlaying()) {
            this.animator.setCurrentPlayTime(time);
        } else {
            this.pauseOffset = time;
        }
    }

    /** Seconds become whole milliseconds. */
    public void setDuration(float seconds) {
        this.duration = (long) (seconds * 1000);
        this.animator.setDuration(this.duration);
    }

    /** The animator itself repeats without end; the count ends it in the update listener. */
    public void setRepeatCount(int count) {
        this.repeatCount = count;
        this.animator.setRepeatCount(ValueAnimator.INFINITE);
    }

    @Override
    public void clear() {
        this.animator.cancel();
        this.pauseOffset = 0L;
        this.loopIndex = 0;
        super.clear();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.parentContainer = (ViewGroup) getParent();
        this.active = true;
    }

    @Override
    public void onDetachedFromWindow() {
        this.active = false;
        this.parentContainer = null;
        super.onDetachedFromWindow();
    }

    /** Sends the event to the script for this view. */
    public final void triggerEvent(String event) {
        ((V8Manager) this.manager).runScript("window.core.triggerEvent('" + this.proxyId + "', '" + event + "')", null);
    }
}
