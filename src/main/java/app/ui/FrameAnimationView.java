/*
 * Drives a frame-based animation in which an animator's fractional progress, a time, a frame
 * number or a percentage each become a frame index in currentFrame, which setFrameInternal then
 * draws. setFrameInternal fires markers, stores the frame and publishes progress through canApply.
 * Once rendered, it runs a SnapshotTask on the main thread, posting it when called from another
 * thread. bind must first supply dataUrl, compositionName and frameCount from the resource data,
 * because setFrameInternal does nothing while either string is null. Time and frame convert
 * through durationMs and frameCount - 1, so frame 0 sits at time 0 and the last frame at
 * durationMs.
 */
package app.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Looper;
import android.view.MotionEvent;

import app.support.DelayedTask;
import app.notify.PscHelper;
import com.dratazo.sdk.core.ui.manager.UiEventListener;
import binding.BindResult;
import frames.FrameCallback;
import syncing.SyncController;

import java.util.ArrayList;
import java.util.Map;

public final class FrameAnimationView extends BaseAnimationView {

    public int currentFrame;
    public String dataUrl;
    public String compositionName;
    /**
     * Set by bind to height / width, or to -1 when a top-level width or height is zero.
     */
    public float aspectRatio;
    public int frameCount;
    public app.gl.FrameSurface callback;
    /** The overlay shown over the frames until the first frame is drawn, null once removed. */
    public overlay.OverlayHolder overlayView = null;

    public FrameAnimationView(Context context) {
        super(context);
    }

    @Override
    public final boolean isMarkerHit(long progress, long begin, long end) {
        return PscHelper.isValueInRange(progress, begin, end, this.frameCount - 1, this.repeatCount);
    }

    @Override
    public final void applyAnimatedValue(ValueAnimator animation) {
        // The animated value is scaled as a fraction of the whole run and rounded, so with 30
        // frames 0.5 gives round(14.5) = 15. Drawing only on a change of index keeps animator
        // ticks within one frame from redrawing.
        int newFrame = Math.round(((Number) animation.getAnimatedValue()).floatValue() * (this.frameCount - 1));
        if (newFrame != this.currentFrame) {
            this.setFrameInternal(newFrame, this.currentFrame, false);
        }
    }

    /**
     * Stores the time and, only while not playing, derives the frame from it. With durationMs 1000
     * and 11 frames, time 500 gives round(500 * 10 / 1000) = 5. The frame is drawn only when
     * dirty, and notify false passes -1 as the previous frame.
     */
    public final void seekToTime(long time, boolean notify) {
        super.setCurrentTime(time);
        if (!this.getIsPlaying()) {
            int fromFrame = this.currentFrame;
            this.currentFrame = (int) Math.round((double) (super.getCurrentTime() * (this.frameCount - 1)) / this.durationMs);
            if (this.dirty) {
                this.setFrameInternal(this.currentFrame, notify ? fromFrame : -1, true);
            }
        }
    }

    public final void setFrameInternal(final int toFrame, final int fromFrame, boolean syncTime) {
        // Without a data URL and a composition name from bind the call is ignored entirely, so
        // currentFrame is not updated either.
        if (this.dataUrl != null && this.compositionName != null) {
            final SnapshotTask runnable = new SnapshotTask(this, fromFrame, toFrame);
            this.fireMarkers(toFrame, fromFrame, syncTime);
            this.currentFrame = toFrame;
            this.canApply(syncTime, fromFrame == -1);
            // Before the view is rendered, only the markers, the index and the published progress
            // change, and nothing is drawn.
            if (this.rendered) {
                // Draw the frame on the main thread
                if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                    runnable.run();
                } else {
                    post(runnable);
                }
            }
        }
    }

    @Override
    public final void seekForward(Number progress) {
        // Converts a frame count into time as durationMs / frameCount per frame, times the count,
        // divided by 1000. With durationMs 2000, 50 frames and 10 frames this gives 0.4. Only the
        // integer part of progress is used.
        float value = progress.intValue();
        super.seekForward((float) this.durationMs / this.frameCount * value / 1000.0F);
    }

    @Override
    public final void seekBackward(Number endProgress) {
        float value = endProgress.intValue();
        super.seekBackward((float) this.durationMs / this.frameCount * value / 1000.0F);
    }

    public void setFrame(Number frame) {
        // Resets the sync state to 0 and then seeks with notify false, so the previous frame is
        // reported as -1. For example, frame 5 of 11 with durationMs 1000 maps to time 500.
        this.getSyncable().state = 0;
        int value = frame.intValue();
        // Frame to time in the same units as duration; a single frame maps to time 0.
        this.seekToTime(this.frameCount > 1 ? value * this.durationMs / (this.frameCount - 1) : 0, false);
    }

    @Override
    public void setCurrentTime(long time) {
        // External time changes seek with notify true, so the previous frame is passed on to the
        // marker and draw steps.
        this.seekToTime(time, true);
    }

    @Override
    public final boolean canApply(boolean notify, boolean syncTime) {
        SyncController syncable = this.getSyncable();
        long currentTime = this.getCurrentTime();
        // A repeatCount of -1 is treated as a single pass, with loop 0 and no repeats.
        long currentLoop = this.repeatCount != -1 ? this.loopIndex : 0L;
        long repeats = this.repeatCount != -1 ? this.repeatCount : 0L;
        // With two repeats, loop 1, durationMs 1000 and time 500, progress is (1000 + 500) * 100 /
        // 3000 = 50.
        long duration = this.durationMs;
        // Progress in percent over all loops
        return syncable.publish("frames", (float) ((currentLoop * duration + currentTime) * 100L) / (repeats * duration + duration), notify, syncTime);
    }

    @Override
    public final void scheduleFrame() {
        super.scheduleFrame();
        DelayedTask runnable = new DelayedTask(this, 16);
        // Uses the same main-thread check as setFrameInternal: the task runs directly on the main
        // thread and is posted to the view otherwise.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            runnable.run();
        } else {
            post(runnable);
        }
    }

    @Override
    public final void onConfigure(Map properties) {
        // Redraws the current frame before the base configuration is applied, passing -1 as the
        // previous frame.
        if (this.rendered) {
            this.setFrameInternal(this.currentFrame, -1, false);
        }
        super.onConfigure(properties);
    }

    public void setAutoStart(Object autoStart) {
        if (autoStart instanceof Number) {
            ((Number) autoStart).intValue();
        }
    }

    @Override
    public final BindResult bind(UiEventListener manager, String proxyId, Map params) {
        // resourceData is optional. Without it the current URL, frame count and aspect ratio are
        // kept and only the base bind runs.
        Map resourceData = params.get("resourceData") instanceof Map ? (Map) params.get("resourceData") : null;
        if (resourceData != null) {
            // When resourceData is present it must hold "urls" with a "metadata" map. That map's
            // "size" becomes frameCount and its "composition" becomes the composition name.
            Map resourceMetadata = (Map) ((Map) resourceData.get("urls")).get("metadata");
            Object multiFrames = resourceData.get("multi");
            this.dataUrl = (String) ((Map) resourceData.get("urls")).get("data");
            this.frameCount = ((Number) resourceMetadata.get("size")).intValue();
            this.compositionName = (String) resourceMetadata.get("composition");
            // With a "multi" list, the aspect ratio comes from its first entry, so 200 wide by 100
            // high gives 0.5.
            if (multiFrames instanceof ArrayList) {
                float width = ((Number) ((Map) ((ArrayList) resourceData.get("multi")).get(0)).get("ImageWidth")).floatValue();
                float height = ((Number) ((Map) ((ArrayList) resourceData.get("multi")).get(0)).get("ImageHeight")).floatValue();
                this.aspectRatio = height / width;
            } else {
                float width = ((Number) resourceData.get("ImageWidth")).floatValue();
                float height = ((Number) resourceData.get("ImageHeight")).floatValue();
                // A zero width or height marks the ratio as unknown with -1 instead of dividing.
                if (width != 0.0F && height != 0.0F) {
                    this.aspectRatio = height / width;
                } else {
                    this.aspectRatio = -1.0F;
                }
            }
        }
        super.bind(manager, proxyId, params);
        return null;
    }

    public int getFrame() {
        return this.currentFrame;
    }

    @Override
    public long getCurrentTime() {
        long it = super.getCurrentTime();
        // While the base time is still 0, a time is derived from the current frame, so a frame set
        // without a time still reports its position. For example, frame 5 of 11 with durationMs
        // 1000 reports 500.
        return it == 0L && this.frameCount > 1 ? this.currentFrame * this.durationMs / (this.frameCount - 1) : it;
    }

    @Override
    public final void refresh() {
        super.refresh();
        if (this.dirty) {
            this.setFrameInternal(this.currentFrame, -1, false);
        }
    }

    @Override
    public final void setValue(String name, float value, boolean notify) {
        this.getSyncable().flush();
        // The value is clamped to the 0 to 100 percent range before either branch uses it.
        float clamped = Math.max(Math.min(value, 100.0F), 0.0F);
        if (name.equals("frames")) {
            // The percentage spans every frame of every loop and then wraps into one loop. With 10
            // frames and one repeat, 50 gives 50 * 19 / 100 = 9.5, modulo 10 is 9.5, truncated to
            // frame 9. A repeatCount of -1 adds no loops.
            int time = (int) (clamped * (float) (this.frameCount + (long) ((this.repeatCount != -1) ? this.repeatCount * this.frameCount : 0) - 1) / 100.0F % (float) this.frameCount);
            this.setFrameInternal(Math.min(Math.max(0, time), this.frameCount - 1), this.currentFrame, true);
        } else if (name.equals("markers")) {
            // The percentage picks a marker index, rounded and clamped to the list, and that
            // marker's stored value becomes the frame. With five markers, 50 picks index 2.
            this.setFrameInternal(((Number) this.markerTimes.get(Math.min(Math.max(0, Math.round(value * (float) (this.markerTimes.size() - 1) / 100.0F)), this.markerTimes.size() - 1))).intValue(), this.currentFrame, true);
        }
    }

    public void setResourceData(Map resourceData) {
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        // Touches reach the base view only when user interaction is enabled; otherwise the event
        // is reported as not handled.
        return this.getUserInteraction() && super.dispatchTouchEvent(event);
    }
}
