/*
 * Maps a frame-based image sequence onto the time-managed base view by converting between a frame
 * index and a time in milliseconds, so that frame 0 is time 0 and frame frameCount-1 is time
 * duration. Seeks arrive as a time (seekToTime, setCurrentTime, setFrame), as an animator value
 * (onAnimationUpdate) or as a progress percentage (applyProgress), and they lead to seekToFrame.
 * seekToFrame fires markers, stores the frame, reports progress and, while pending, runs a
 * FrameUpdateTask on the main thread. loadResourceData fills frameCount, dataUrl and composition,
 * and seekToFrame does nothing until both strings are set.
 */
package com.dratazo.sdk.core.ui.views;

import tasks.FrameRunnable;

import viewtasks.FrameUpdateTask;

import resource.ResourceHolder;

import results.ResourceResult;

import com.dratazo.sdk.core.ui.manager.ResourceManager;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Looper;
import android.view.MotionEvent;

import utils.ActivityProvider;

import java.util.ArrayList;
import java.util.Map;

public class PSCSequenceView extends PSCTimeManagmentView {
    /**
     * Current frame index, kept in 0..frameCount-1 by the conversions below.
     */
    public int frame;
    public int frameCount;
    public String dataUrl;
    public String composition;
    /**
     * Height divided by width, or -1 when a single image reports a zero width or height.
     */
    public float imageRatio;
    public ResourceHolder resource;

    public PSCSequenceView(Context context) {
        super(context);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // With interaction off, the event is reported as unhandled and never reaches child views.
        if (!getUserInteraction()) {
            return false;
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public final void advanceTime(Number value_sec) {
        // Scales by milliseconds per frame and drops any fraction of the argument; duration 2000
        // with 20 frames and value 3 gives 100 * 3 / 1000 = 0.3.
        super.advanceTime((float) duration / frameCount * value_sec.intValue() / 1000.0f);
    }

    @Override
    public final boolean syncFrameProgress(boolean allow_sync, boolean previous_f_set) {
        // Percent of the whole run across all repeats: (loopIndex * duration + current) * 100 /
        // (duration * (repeatCount + 1)). With duration 1000, repeatCount 1, loopIndex 1 and
        // current 500, this gives 150000 / 2000 = 75. The long casts keep the products from
        // overflowing int.
        return this.getSyncable().updateProgress("frames", (float) (((float) ((loopIndex * (long) duration + this.getCurrentTime()) * 100)) / (float) ((long) duration + ((long) repeatCount * (long) duration))), allow_sync, previous_f_set);
    }

    @Override
    public final boolean isInRange(long time, long start, long end) {
        return ActivityProvider.isInFrameRange(time, start, end, this.frameCount - 1, this.repeatCount);
    }

    @Override
    public long getCurrentTime() {
        // When the time is zero, getCurrentTime derives the time from the frame instead.
        long current = super.getCurrentTime();
        // A current time of zero is taken to mean "not set yet", so the time is derived from the
        // frame instead; frame 10 of 21 with duration 2000 gives 1000. With frameCount 1 the only
        // frame maps to time 0.
        return current == 0 ? (frameCount == 1 ? 0 : (long) this.frame * duration / (frameCount - 1)) : current;
    }

    public int getFrame() {
        return this.frame;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // Scales the animated value to a frame index; 0.5 with 21 frames gives round(10.0) = 10. A
        // seek happens only on a change, so repeated values do not fire markers again.
        int new_frame = Math.round(((Number) animation.getAnimatedValue()).floatValue() * (frameCount - 1));
        if (new_frame != this.frame) {
            this.seekToFrame(false, new_frame, this.frame);
        }
    }

    @Override
    public final void detachUpdates() {
        super.detachUpdates();
        FrameRunnable task = new FrameRunnable(24, this);
        // View work must run on the main thread: the task runs at once when already there, or is
        // posted to this view's queue otherwise.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            task.run();
        } else {
            this.post(task);
        }
    }

    @Override
    public final void seekBack(Number value_sec) {
        // Uses the same frame-to-seconds conversion as advanceTime.
        super.seekBack((float) duration / frameCount * value_sec.intValue() / 1000.0f);
    }

    @Override
    public final void onDataReady(Map data) {
        if (this.pending) {
            // Previous frame -1 makes seekToFrame treat the current frame as a first set, before
            // the base class handles the data.
            this.seekToFrame(false, this.frame, -1);
        }
        super.onDataReady(data);
    }

    public final void seekToFrame(boolean ai, int num, int pf) {
        if (dataUrl == null || composition == null) {
            return;
        }
        // The task captures the old and new frame before this.frame is overwritten.
        FrameUpdateTask task = new FrameUpdateTask(this, pf, num);
        this.triggerMarkers(num, pf, ai);
        this.frame = num;
        // pf == -1 tells the progress sync that no previous frame was set.
        this.syncFrameProgress(ai, pf == -1);
        // Without pending, only frame, markers and progress change; the displayed image is not
        // updated.
        if (this.pending) {
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                task.run();
            } else {
                this.post(task);
            }
        }
    }

    public final void seekToTime(boolean allow_sync, long time) {
        super.setCurrentTime(time);
        // While playing, only the time is stored and the frame follows the animator.
        if (!this.getIsPlaying()) {
            int old_frame = this.frame;
            // Time to frame: round(time * (frameCount - 1) / duration); 1000 ms with 21 frames and
            // duration 2000 gives frame 10. super.getCurrentTime skips the zero fallback of this
            // class.
            this.frame = (int) Math.round((double) (super.getCurrentTime() * (frameCount - 1)) / duration);
            // When sync is not allowed, -1 is passed as the previous frame.
            if (this.attached) this.seekToFrame(true, this.frame, allow_sync ? old_frame : -1);
        }
    }

    @Override
    public final void scheduleUpdate() {
        super.scheduleUpdate();
        // Reapplies the current frame after the base class schedules its update.
        if (this.attached) this.seekToFrame(false, this.frame, -1);
    }

    @Override
    public final void applyProgress(String type, float progress, boolean allow_sync) {
        super.applyProgress(type, progress, allow_sync);
        progress = Math.max(Math.min(progress, 100.0f), 0.0f);
        if (type.equals("frames")) {
            // Extra frames covered by the repeats; repeatCount -1 adds none.
            long loopDiff = this.repeatCount != -1 ? this.repeatCount * this.frameCount : 0;
            // Progress over frameCount + loopDiff - 1 frames, wrapped into one loop: 10 frames
            // with repeatCount 1 and progress 75 gives (int) (19 * 0.75) = 14, and 14 % 10 = 4.
            this.seekToFrame(true, Math.min(Math.max(0, (int) (((this.frameCount + loopDiff - 1) * progress / 100) % this.frameCount)), this.frameCount - 1), this.frame);
        } else if (type.equals("markers")) {
            // Picks marker round((size - 1) * progress / 100), clamped, and seeks to that marker's
            // value as a frame; 5 markers at 50 give index 2.
            this.seekToFrame(true, ((Number) this.markerTimes.get(Math.min(Math.max(0, Math.round(((this.markerTimes.size() - 1) * progress) / 100)), this.markerTimes.size() - 1))).intValue(), this.frame);
        }
    }

    public void setAutoStart(Object new_value) {
        boolean should_play;
        if (new_value instanceof Number) {
            should_play = ((Number) new_value).intValue() != 0;
        } else if (new_value instanceof Boolean) {
            should_play = ((Boolean) new_value).booleanValue();
        }
    }

    @Override
    public void setCurrentTime(long new_progress) {
        this.seekToTime(true, new_progress);
    }

    public void setFrame(Number new_value) {
        // Sync is switched off first; frame to time is frame * duration / (frameCount - 1), so
        // frame 10 of 21 with duration 2000 gives 1000, and a single frame gives 0.
        this.getSyncable().active = false;
        this.seekToTime(false, frameCount == 1 ? 0 : new_value.intValue() * duration / (frameCount - 1));
    }

    @Override
    public final ResourceResult loadResourceData(ResourceManager resource_manager, String resolution, Map resource_data) {
        Object _resource_data = resource_data.get("resourceData");
        // When resourceData is missing or not a map, the fields keep their values and only the
        // base load runs.
        if (_resource_data instanceof Map) {
            Map data = (Map) _resource_data;
            Map metadata = (Map) ((Map) data.get("urls")).get("metadata");
            Object multi = data.get("multi");
            dataUrl = (String) ((Map) data.get("urls")).get("data");
            frameCount = ((Number) metadata.get("size")).intValue();
            composition = (String) metadata.get("composition");
            // With a multi list, the ratio comes from the first entry's dimensions only.
            if (multi instanceof ArrayList) {
                float width = ((Number) ((Map) ((ArrayList) data.get("multi")).get(0)).get("ImageWidth")).floatValue();
                float height = ((Number) ((Map) ((ArrayList) data.get("multi")).get(0)).get("ImageHeight")).floatValue();
                imageRatio = height / width;
            } else {
                float imageWidth = ((Number) data.get("ImageWidth")).floatValue();
                float imageHeight = ((Number) data.get("ImageHeight")).floatValue();
                if (imageWidth != 0 && imageHeight != 0) {
                    imageRatio = imageHeight / imageWidth;
                } else {
                    imageRatio = -1;
                }
            }
        }
        // The base load runs after the fields above are filled in.
        super.loadResourceData(resource_manager, resolution, resource_data);
        return null;
    }

    public void setResourceData(Map resource_data) {
    }

}
