/*
 * Drives a timed animation on a linear 0-to-1 ValueAnimator and reports play, pause, stop, end and
 * marker events to the script as window.core.triggerEvent calls keyed by proxyId. setRepeatCount
 * makes the animator loop forever, so the view counts passes in loopIndex (advanced by
 * AnimatorCallback on each repeat) and clamps them to repeatCount when seeking. A pause is a
 * cancel that keeps the play time in pausedTime, -1 meaning none, and the next start restores it.
 * onSuspend and onResume reuse pause and start through the resumeOnShow flag, and subclasses
 * supply applyAnimatedValue.
 */
package app.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Looper;
import android.view.animation.LinearInterpolator;

import app.notify.AppHelper;
import app.sorting.BeaconComparator;
import app.support.DelayedTask;
import app.sync.SyncTarget;
import syncing.SyncController;
import com.dratazo.sdk.core.ui.manager.V8Manager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public abstract class BaseAnimationView extends TransformLayout implements SyncTarget {

    /**
     * Number of extra passes allowed, with -1 meaning unlimited, as setCurrentTime reads it.
     */
    public int repeatCount;
    public long durationMs;
    /**
     * Keys of markers (the marker times), kept sorted by setMarkers and reversed only while
     * fireMarkers walks them forward.
     */
    public ArrayList markerTimes;
    public SyncController syncable;
    public final ValueAnimator animator;
    /**
     * Play time saved by a pause, or by a seek made while not playing; -1 when there is none.
     */
    public long pausedTime;
    /**
     * Completed passes, multiplied by durationMs to turn a time within one pass into a total time.
     */
    public long loopIndex;
    public boolean cancelled;
    public boolean ending;
    /**
     * Set by onSuspend only when it paused a running animation, so onResume restarts only that
     * case.
     */
    public boolean resumeOnShow;

    public BaseAnimationView(Context context) {
        super(context);
        this.repeatCount = 0;
        this.durationMs = 2000;
        this.markerTimes = new ArrayList();
        this.syncable = null;
        this.animator = ValueAnimator.ofFloat(0.f, 1.f);
        this.pausedTime = -1;
        this.loopIndex = 0;
        this.cancelled = false;
        this.ending = false;
        this.resumeOnShow = false;

        // Both listeners are made with kind 0, which routes their callbacks back to this view.
        AnimationUpdateDispatcher listener = new AnimationUpdateDispatcher(this, 0);
        AnimatorCallback animatorCallbackListener = new AnimatorCallback(this, 0);
        this.animator.setRepeatMode(ValueAnimator.RESTART);
        this.animator.setInterpolator(new LinearInterpolator());
        this.animator.addUpdateListener(listener);
        this.animator.addListener(animatorCallbackListener);
        this.animator.setDuration(this.durationMs);
    }

    @Override
    public final void onResume() {
        // The flag is cleared before restarting, and fireEvent is false, so a lifecycle resume
        // sends no OBJECT_PLAYED.
        if (this.resumeOnShow) {
            this.resumeOnShow = false;
            this.startPlayback(false);
        }
    }

    @Override
    public SyncController getSyncable() {
        if (this.syncable == null) {
            this.syncable = new SyncController(this);
        }
        return this.syncable;
    }

    @Override
    public final void onSuspend() {
        if (this.getIsPlaying()) {
            this.resumeOnShow = true;
            this.pausePlayback(false);
        }
    }

    public final void play() {
        this.startPlayback(true);
    }

    public void setIsAutoPlay(Boolean b) {
    }

    /**
     * Does nothing unless running; the play time is read before cancel ends the run, and the
     * cancel makes AnimatorCallback mark the run cancelled so no OBJECT_END follows.
     */
    public final void pausePlayback(Boolean fireEvent) {
        if (this.getIsPlaying()) {
            this.pausedTime = this.animator.getCurrentPlayTime();
            this.animator.cancel();
            if (fireEvent) {
                String proxyId = this.proxyId;
                String jsEvent = "window.core.triggerEvent('" + proxyId + "', 'OBJECT_PAUSED')";
                ((V8Manager) this.manager).runScript(jsEvent, null);
            }
        }
    }

    public final void startPlayback(Boolean fireEvent) {
        if (!this.getIsPlaying()) {
            // start() begins at zero, so a saved pause time is applied after it; clearing
            // pausedTime afterwards makes getCurrentTime read the animator again.
            this.animator.start();
            if (this.pausedTime != -1) {
                this.animator.setCurrentPlayTime(this.pausedTime);
                this.pausedTime = -1;
            }
            if (fireEvent) {
                String proxyId = this.proxyId;
                String jsEvent = "window.core.triggerEvent('" + proxyId + "', 'OBJECT_PLAYED')";
                ((V8Manager) this.manager).runScript(jsEvent, null);
            }
        }
    }

    public final void stopPlayback(Boolean fromSync) {
        // Resets everything: cancel, forget any pause, zero the pass count; fromSync true
        // suppresses OBJECT_STOPED.
        this.animator.cancel();
        this.pausedTime = -1;
        this.loopIndex = 0;
        if (!fromSync) {
            String proxyId = this.proxyId;
            String jsEvent = "window.core.triggerEvent('" + proxyId + "', 'OBJECT_STOPED')";
            ((V8Manager) this.manager).runScript(jsEvent, null);
        }
    }

    /**
     * Adds the seconds, truncated to whole ms, to the time within the current pass, then adds the
     * pass offset so setCurrentTime can split it again. Example: duration 2000, loopIndex 1, time
     * 1500, seek 1 s, repeatCount 3 gives 4500, which becomes pass 2 at 500.
     */
    public void seekForward(Number seconds) {
        int ms = (int)(seconds.floatValue() * 1000.f);
        long newTimeInMilliSec = this.getCurrentTime() + ms;
        this.setCurrentTime(this.durationMs * this.loopIndex + newTimeInMilliSec);
    }

    /**
     * Mirrors seekForward; a total that falls below zero is clamped to 0 by setCurrentTime.
     */
    public void seekBackward(Number seconds) {
        int time = (int)(seconds.floatValue() * 1000.f);
        long newTimeInMilliSec = this.getCurrentTime() - time;
        this.setCurrentTime(newTimeInMilliSec + this.durationMs * this.loopIndex);
    }

    /**
     * Time within the current pass: the saved pause time when paused, else the animator's play
     * time.
     */
    public long getCurrentTime() {
        long currentTime;
        if (this.pausedTime == -1) {
            currentTime = this.animator.getCurrentPlayTime();
        } else {
            currentTime = this.pausedTime;
        }
        return currentTime;
    }

    /**
     * Splits a total time into loopIndex and a time within the pass. An exact end of a pass keeps
     * the full duration instead of wrapping to 0 when repeats are unlimited or it is the last
     * allowed pass. Any time past the last allowed pass is clamped to its end. Example: duration
     * 2000, repeatCount 1, time 5000 gives pass 2 at 1000, then is clamped to pass 1 at 2000.
     */
    public void setCurrentTime(long currentTime) {
        long duration = this.durationMs;
        currentTime = Math.max(0, currentTime);
        // A zero duration skips the split, which avoids dividing by zero, and uses the clamped
        // time as is.
        if (duration != 0) {
            this.loopIndex = currentTime / duration;
            if (this.repeatCount == -1 && currentTime == duration) {
                this.loopIndex = 0;
            } else if (!(this.loopIndex == this.repeatCount + 1 && duration == currentTime)) {
                currentTime %= duration;
            }
            if (this.repeatCount != -1 && this.loopIndex > this.repeatCount) {
                this.loopIndex = this.repeatCount;
                currentTime = duration;
            }
        }
        // A running animator is moved at once; otherwise the time is stored so the next
        // startPlayback resumes there.
        if (this.getIsPlaying()) {
            this.animator.setCurrentPlayTime(currentTime);
        } else {
            this.pausedTime = currentTime;
        }
    }

    public void setDuration(Number seconds) {
        // Seconds become truncated milliseconds, and the animator's duration is kept equal to
        // durationMs.
        long millis = (long)(seconds.doubleValue() * 1000);
        this.durationMs = millis;
        this.animator.setDuration(millis);
    }

    @Override
    public void setMarkers(Map<String, Object> data) {
        // Null or empty data replaces markers with an empty map. Otherwise each entry's "data"
        // value becomes a key mapped to the entry's key, so markers maps time to name; entries are
        // added to what markers already holds.
        if (data == null || data.size() <= 0) {
            this.markers = new HashMap();
        } else {
            Set keys = data.keySet();
            for (Object key : keys) {
                Object child = data.get(key);
                this.markers.put(((Map) child).get("data"), key);
            }
        }
        // Rebuilt after every call, in the order BeaconComparator(12) gives.
        this.markerTimes = new ArrayList(this.markers.keySet());
        Collections.sort(this.markerTimes, new BeaconComparator(12));
    }

    public void setRepeatCount(Number count) {
        this.repeatCount = count.intValue();
        // The animator itself always repeats forever; the count is only read by setCurrentTime and
        // loopIndex here.
        this.animator.setRepeatCount(ValueAnimator.INFINITE);
    }

    public abstract void applyAnimatedValue(ValueAnimator animation);

    public boolean getIsPlaying() {
        // Requires the animator to be both started and running.
        return this.animator.isStarted() && this.animator.isRunning();
    }

    @Override
    public void clear() {
        // Stops and resets pause and pass state, then runs DelayedTask kind 18 at once on the main
        // thread or posts it to the view.
        this.onStop();
        this.pausedTime = -1;
        this.loopIndex = 0;

        DelayedTask clearTask = new DelayedTask(this, 18);
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            clearTask.run();
        } else {
            this.post(clearTask);
        }
    }

    public void fireMarkers(long startTime, long endTime, boolean canApply) {
        // Moving forward reverses the list for the walk and restores it afterwards. Each hit sends
        // MARKER with its name and, with more than one marker, publishes the marker's position on
        // "markers" as a percentage of the sorted list. Example: 3 markers, hit at sorted index 2:
        // reversed index 0 maps back to 2, giving progress 100.
        boolean ascending = startTime < endTime;

        if (ascending) {
            Collections.reverse(this.markerTimes);
        }

        for (Number eventTimeMs : (ArrayList<Number>) this.markerTimes) {
            if (this.isMarkerHit(this.toMillis(eventTimeMs), startTime, endTime)) {
                String markerName = (String) this.markers.get(eventTimeMs);
                String jsEvent = "window.core.triggerEvent('" + this.proxyId + "', 'MARKER', ['" + markerName + "'])";
                ((V8Manager) this.manager).runScript(jsEvent, null);
                // With a single marker the percentage would divide by zero, so only the script
                // event is sent.
                if (this.markerTimes.size() > 1) {
                    int markerIndex = this.markerTimes.indexOf(eventTimeMs);
                    if (ascending) {
                        markerIndex = this.markerTimes.size() - 1 - markerIndex;
                    }
                    float progress = (float) (markerIndex * 100) / (float) (this.markerTimes.size() - 1);
                    this.getSyncable().publish("markers", progress, canApply, false);
                }
            }
        }

        if (ascending) {
            Collections.reverse(this.markerTimes);
        }
    }

    public boolean isMarkerHit(long markerTime, long startTime, long endTime) {
        // Delegates the range test to AppHelper.isValueInRange with durationMs and -1; subclasses
        // can override this or toMillis to change how marker times are compared.
        return AppHelper.isValueInRange(markerTime, startTime, endTime, this.durationMs, -1);
    }

    public long toMillis(Number eventTime) {
        // Marker keys are taken as whole milliseconds here.
        return eventTime.longValue();
    }

    /**
     * Hook called by AnimatorCallback after an end that was not cancelled; empty by default.
     */
    public void onEnded() {
    }
}
