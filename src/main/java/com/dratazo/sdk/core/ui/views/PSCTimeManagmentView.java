/*
 * Plays a timeline on a linear ValueAnimator that runs from 0 to 1, and reports it to the script
 * side through the resource manager. Play, pause and stop drive the animator and raise script
 * events. While the animator is not running, the wanted position waits in pendingTime until
 * startPlayback applies it. setCurrentTime splits an absolute time into loopIndex and a time
 * inside one loop, and advanceTime and seekBack rebuild the absolute time before they seek.
 * setMarkers keeps marker times sorted in markerTimes, and triggerMarkers fires the markers
 * crossed between two times and publishes their position through the shared SyncState.
 */
package com.dratazo.sdk.core.ui.views;

import tasks.FrameRunnable;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Looper;
import android.view.animation.LinearInterpolator;

import animators.AnimatorStateRelay;

import com.dratazo.sdk.core.ui.manager.ResourceManagerImpl;

import comparators.IndexedComparator;

import app.bindings.Constants;

import contracts.Syncable;

import listeners.AnimatorUpdateRelay;

import sync.SyncState;

import utils.ActivityProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PSCTimeManagmentView extends PSCUnitView implements Syncable {
    public int repeatCount = 0;
    public long duration = 2000L;
    /**
     * Sorted keys of markers, rebuilt by setMarkers and reversed only for the duration of
     * triggerMarkers.
     */
    public ArrayList markerTimes = new ArrayList();
    public SyncState syncable = null;
    public final ValueAnimator animator = ValueAnimator.ofFloat(0F, 1F);
    /**
     * -1 means no pending position; any other value is the in-loop time to use once the animator
     * runs.
     */
    public long pendingTime = -1L;
    /**
     * Full loops before the current time; setCurrentTime sets it, and stopPlayback and clear reset
     * it to 0.
     */
    public long loopIndex = 0;
    public boolean autoPlay = false;
    public boolean stopped = false;

    public long toTime(Number time) {
        return time.longValue();
    }

    public PSCTimeManagmentView(Context context) {
        super(context);
        animator.addUpdateListener(new AnimatorUpdateRelay(4, this));
        animator.addListener(new AnimatorStateRelay(this, 1));
        // RESTART and a linear interpolator make the animated fraction grow evenly with time and
        // start again at 0 on each repeat.
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(duration);
    }

    /**
     * Markers are visited in reverse whenever currentTime < previousTime; the list is reversed
     * back at the end, so its sorted order holds between calls as long as nothing in the loop
     * throws.
     */
    public void triggerMarkers(long currentTime, long previousTime, boolean allowUpdate) {
        boolean reverse = currentTime < previousTime;
        if (reverse) Collections.reverse(markerTimes);

        Iterator it = markerTimes.iterator();
        while (it.hasNext()) {
            Number time = (Number) it.next();
            long ms = toTime(time);
            // Arguments reach isInRange in this order (ms, currentTime, previousTime) and go on to
            // ActivityProvider.inRange together with the loop duration.
            if (isInRange(ms, currentTime, previousTime)) {
                String text = (String) markers.get(time);
                ((ResourceManagerImpl) manager).runScript("window.core.triggerEvent('" + proxyId + "', 'MARKER', ['" + escapeScriptString(text) + "'])", null);
                // Progress is index * 100 / (size - 1), so at least two markers are needed to
                // avoid dividing by zero; with 5 markers, sorted index 2 gives 50.
                if (markerTimes.size() > 1) {
                    int index = markerTimes.indexOf(time);
                    // While the list is reversed, indexOf counts from the other end, so the index
                    // is flipped back: reversed index 1 of 5 becomes sorted index 3, which gives
                    // progress 75.
                    if (reverse) {
                        index = markerTimes.size() - 1 - index;
                    }
                    float progress = (float)(index * 100) / (markerTimes.size() - 1);
                    getSyncable().update("markers", progress, allowUpdate, false);
                }
            }
        }

        if (reverse) Collections.reverse(markerTimes);
    }

    private static String escapeScriptString(String value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '<': sb.append("\\u003C"); break;
                case '>': sb.append("\\u003E"); break;
                // U+2028 and U+2029 count as line terminators in script source, so they are
                // escaped too.
                case '\u2028': sb.append("\\u2028"); break;
                case '\u2029': sb.append("\\u2029"); break;
                default:
                    if (c < 0x20) {
                        sb.append(String.format("\\u%04X", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        return sb.toString();
    }

    public boolean isInRange(long time, long previousTime, long currentTime) {
        return ActivityProvider.inRange(time, previousTime, currentTime, duration, -1);
    }

    public void onAnimationUpdate(ValueAnimator animation) {
    }

    public long getCurrentTime() {
        // pendingTime takes precedence, so a view that is not running reports the stored position
        // rather than the animator's.
        return pendingTime == -1L ? animator.getCurrentPlayTime() : pendingTime;
    }

    public boolean getIsPlaying() {
        return animator.isStarted() && animator.isRunning();
    }

    public final void pausePlayback() {
        // The position is read before cancel so that a later startPlayback can resume from it.
        pendingTime = getCurrentTime();
        animator.cancel();
        ((ResourceManagerImpl) manager).runScript("window.core.triggerEvent('" + proxyId + "', 'OBJECT_PAUSED')", null);
    }

    public final void startPlayback() {
        if (!getIsPlaying()) {
            animator.start();
            // The seek comes after start so it applies to the running animator; clearing
            // pendingTime makes getCurrentTime follow the animator again.
            if (pendingTime != -1L) {
                animator.setCurrentPlayTime(pendingTime);
                pendingTime = -1L;
            }
            ((ResourceManagerImpl) manager).runScript("window.core.triggerEvent('" + proxyId + "', 'OBJECT_PLAYED')", null);
        }
    }

    public void setCurrentTime(long time) {
        // Negative times clamp to 0, and a zero duration skips folding so no division by zero
        // occurs.
        time = Math.max(0L, time);

        if (duration != 0L) {
            // With duration 2000 and repeatCount 2, time 4500 gives loopIndex 2 and time 500. Time
            // 7000 gives 3 loops and folds to 1000, then clamps to loopIndex 2 and time 2000. With
            // repeatCount -1 no clamp applies and loopIndex keeps growing.
            long newPlaybackProgress = (int) time / duration;
            loopIndex = newPlaybackProgress;
            // When the time lands exactly on the end of the final loop, the full duration is kept
            // rather than folded to 0.
            if (newPlaybackProgress != repeatCount + 1 || duration != time) {
                time %= duration;
            }
            if (repeatCount != -1 && newPlaybackProgress > repeatCount) {
                loopIndex = repeatCount;
                time = duration;
            }
        }

        // A running animator seeks at once; otherwise the time is kept for startPlayback.
        if (getIsPlaying()) {
            animator.setCurrentPlayTime(time);
        } else {
            pendingTime = time;
        }
    }

    /**
     * fromSync is unboxed, so null throws NullPointerException; true suppresses the stop event.
     */
    public final void stopPlayback(Boolean fromSync) {
        animator.cancel();
        pendingTime = -1L;
        loopIndex = 0;

        if (!fromSync) {
            ((ResourceManagerImpl) manager).runScript("window.core.triggerEvent('" + proxyId + "', 'OBJECT_STOPED')", null);
        }
    }

    @Override
    public void onSyncValue(String key, float value, boolean allowUpdate) {
        // Only marks the state dirty; the value itself is not applied.
        getSyncable().dirty = true;
    }

    @Override
    public SyncState getSyncable() {
        if (syncable == null) {
            syncable = new SyncState(this);
        }
        return syncable;
    }

    @Override
    public boolean notifySync(boolean allowUpdate, boolean change) {
        return false;
    }

    public void setDuration(final Number duration) {
        // Converts seconds to milliseconds (1.5 becomes 1500), and the animator uses the same
        // length for one loop.
        this.duration = (long)(duration.doubleValue() * 1000.0);
        this.animator.setDuration(this.duration);
    }

    public void setRepeatCount(final Number repeatCount) {
        this.repeatCount = repeatCount.intValue();
        // The animator repeats without end; the stored count bounds time only through the clamping
        // in setCurrentTime.
        this.animator.setRepeatCount(-1);
    }

    public void setIsAutoPlay(final Boolean autoPlay) {
        // The auto-play flag has no effect on this view.
    }

    @Override
    public void setMarkers(Map<String, Object> markers) {
        // A non-empty map adds to the existing markers, keyed by each entry's "data" value with
        // the marker key as value. A null or empty map replaces markers with a new empty map.
        if (markers != null && markers.size() > 0) {
            for (String key : markers.keySet()) {
                this.markers.put(((Map) markers.get(key)).get("data"), key);
            }
        } else {
            this.markers = new HashMap();
        }

        int value = Constants.value;
        // markerTimes is rebuilt from the keys on each call, so it matches markers after this
        // method.
        this.markerTimes = new ArrayList(this.markers.keySet());
        Collections.sort(this.markerTimes, new IndexedComparator(13));
    }

    public void advanceTime(Number advanceTime) {
        // Seconds become milliseconds, and the in-loop time and completed loops are added to give
        // an absolute time. With duration 2000, loopIndex 1, current 500 and an advance of 1.0,
        // the result is 3500, which setCurrentTime folds back to loop 1 at 1500.
        long time = (int)(advanceTime.floatValue() * 1000);
        time += getCurrentTime();
        time += this.duration * loopIndex;
        setCurrentTime(time);
    }

    public void seekBack(Number seekTime) {
        long time = getCurrentTime();
        // Rebuilds the absolute time as advanceTime does but subtracts instead; setCurrentTime
        // clamps results below 0.
        time -= (int)(seekTime.floatValue() * 1000);
        time += this.duration * loopIndex;
        setCurrentTime(time);
    }

    @Override
    public void clear() {
        this.detachUpdates();
        this.pendingTime = -1;
        this.loopIndex = 0;

        FrameRunnable runnable = new FrameRunnable(26, this);
        // The frame task runs inline on the main thread and is posted from any other thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            runnable.run();
        } else {
            this.post(runnable);
        }
    }
}
