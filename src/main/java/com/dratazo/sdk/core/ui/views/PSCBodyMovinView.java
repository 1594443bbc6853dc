/*
 * Plays a Lottie composition as a frame-indexed timed view, converting between currentFrame, time
 * and a 0..100 percentage shared through the syncable. loadAnimation builds the
 * LottieAnimationView and loads the composition from a file in the animation folder. It runs the
 * given handler directly when loading is skipped or the file cannot be opened. Animator updates,
 * sync values and the time and frame setters all end in seekToFrame. While pending, seekToFrame
 * hands off to a runnable on the main thread. Otherwise it fires the markers crossed, stores the
 * frame and publishes it. frameCount, duration and repeatCount drive the conversions.
 */
package com.dratazo.sdk.core.ui.views;

import assets.FolderImageAssetDelegate;

import tasks.FrameRunnable;

import loaders.StreamCallable;

import animation.AnimationLoadListener;
import animation.FrameSeekRunnable;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cache.CompositionCache;

import com.airbnb.lottie.LottieAnimationView;
import com.dratazo.sdk.core.ui.manager.WorldManager;

import comparators.SortComparator;

import utils.ActivityProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class PSCBodyMovinView extends PSCTimeManagmentView {

    public LottieAnimationView animationView;
    public int currentFrame;
    /**
     * Frame total of the composition. The time and percentage formulas divide by frameCount - 1.
     */
    public int frameCount;
    public float speed;

    public PSCBodyMovinView(Context ctx) {
        super(ctx);
    }

    @Override
    public final void clear() {
        super.clear();
        currentFrame = 0;
        frameCount = 0;
        // Speed resets to 1 along with the frame counters.
        speed = 1;
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        // Children receive touches only while user interaction is enabled. Otherwise the event is
        // reported as not handled.
        return getUserInteraction() && super.dispatchTouchEvent(event);
    }

    // region markers
    @Override
    public final void triggerMarkers(long current, long previous, boolean forceReachState) {
        //  Booléen de sens de lecture forward/backward
        boolean backward = current < previous;

        // Si on lit le document en partant de la fin, on inverse les markers
        if (backward) {
            // Reversing makes the loop visit markers in playback order when time runs backward.
            // The list is reversed again at the end, so it keeps its setMarkers order for later
            // calls.
            Collections.reverse(markerTimes);
        }

        for (Object markerTime : markerTimes) {
            Number markerNumber;
            // Marker keys may be numeric strings or numbers. Anything else is skipped.
            if (markerTime instanceof String) {
                markerNumber = Double.parseDouble((String) markerTime);
            } else if (markerTime instanceof Number) {
                markerNumber = (Number) markerTime;
            } else {
                continue;
            }

            if (isInRange(markerNumber.longValue(), current, previous)) {
                // Each marker crossed between previous and current fires a MARKER event carrying
                // the value stored under its key.
                String id = (String) markers.get(markerTime);
                ((WorldManager) manager).evaluateScript("window.core.triggerEvent('" + proxyId + "', 'MARKER', ['" + id + "'])", null);
                // With a single marker the percentage would divide by zero, so it is not
                // published.
                if (markerTimes.size() > 1) {
                    // The published percentage uses the marker's index in ascending order. With 5
                    // markers, index 1 going forward gives 100*1/4 = 25. While reversed, index 1
                    // maps back to 5-1-1 = 3, which gives 75.
                    int value = markerTimes.indexOf(markerTime);
                    if (backward) {
                        value = markerTimes.size() - 1 - value;
                    }
                    getSyncable().setValue("markers", 100f * value / (float) (markerTimes.size() - 1), forceReachState, false);
                }
            }
        }

        // Si on lit le document en partant de la fin, on inverse à nouveau les markers
        if (backward) {
            Collections.reverse(markerTimes);
        }
    }

    // endregion

    // region Timers
    @Override
    public final boolean syncFrame(boolean animated, boolean forceDidReach) {
        float curVal;
        // With repeatCount -1, a single run maps to 0..100: frame 50 of 101 gives 50. Otherwise
        // the value spans all loops: repeatCount 2, frameCount 10, loopIndex 1 and frame 5 give
        // 100*15/29, about 51.7.
        if (repeatCount == -1) {
            curVal = (float) (100 * currentFrame) / (float) (frameCount - 1);
        } else {
            curVal = 100 * (loopIndex * frameCount + currentFrame) / (float) (repeatCount * frameCount + frameCount - 1);
        }
        return getSyncable().setValue("frame", curVal, animated, forceDidReach);
    }

    @Override
    public final boolean isInRange(long currentTime, long value1, long value2) {
        return ActivityProvider.isInRange(currentTime, value1, value2, frameCount - 1, repeatCount);
    }

    @Override
    public long getCurrentTime() {
        long time = super.getCurrentTime();
        // A zero base time falls back to the frame position: duration 2000 at frame 25 of 51 gives
        // 2000*25/50 = 1000. A single-frame animation returns 0 to avoid dividing by zero.
        if (time == 0) {
            return frameCount == 1 ? 0 : (duration * currentFrame) / (frameCount - 1);
        }
        return time;
    }

    @Override
    public void setCurrentTime(long time) {
        super.setCurrentTime(time);
        // Only a stopped animation is moved here. Time is rounded to the nearest frame: 1000 of
        // 2000 with 51 frames gives round(1000*50/2000) = 25. While detached, the seek is skipped
        // and only currentFrame changes.
        if (!getIsPlaying()) {
            int oldFrame = currentFrame;
            int newFrame = (int) Math.round(((double) (super.getCurrentTime() * (frameCount - 1)) / (double) duration));
            currentFrame = newFrame;
            if (attached) {
                seekToFrame(true, newFrame, oldFrame);
            }
        }
    }

    // endregion

    // region Getters/Setters
    public int getFrame() {
        return currentFrame;
    }

    public void setFrame(Number frame) {
        // Clamps to 0..frameCount-1 and converts to time. Frame 60 with 51 frames and duration
        // 2000 becomes frame 50 and time 2000.
        frame = Math.min(Math.max(0, frame.intValue()), frameCount - 1);
        setCurrentTime(frameCount == 1 ? 0 : (frame.intValue() * duration) / (frameCount - 1));
    }

    @Override
    public void setMarkers(Map<String, Object> m) {
        if (m != null && m.size() > 0) {
            for (String k : m.keySet()) {
                // Only entries whose ps_type is marker are stored, keyed by their data id with the
                // outer key as the value. A null or empty map resets markers instead.
                if (((Map) m.get(k)).get("ps_type").equals("marker")) {
                    markers.put(((Map) ((Map) m.get(k)).get("data")).get("id"), k);
                }
            }
        } else {
            markers = new HashMap<>();
        }
        ArrayList list = new ArrayList();
        if (m != null) {
            for (String k : m.keySet()) {
                ArrayList<Object> e = new ArrayList<>();
                e.add(k);
                e.add(m.get(k));
                list.add(e);
            }
        }

        // markerTimes is rebuilt from the keys of markers and sorted with SortComparator(6).
        // triggerMarkers takes its percentages from positions in this list.
        markerTimes = new ArrayList(markers.keySet());
        Collections.sort(markerTimes, new SortComparator(6));
    }

    public void setSpeed(float value) {
        if (animationView == null) {
            return; // View still loading
        }
        Map p = (Map) data.get("properties");
        // Clamps to the minSpeed and maxSpeed properties. The frame is read before the duration
        // changes and restored afterwards. For example, a 3000 ms animation at speed 2 calls
        // setDuration with 1.5.
        value = Math.min(Math.max(value, ((Number) p.get("minSpeed")).floatValue()), ((Number) p.get("maxSpeed")).floatValue());
        int currentFrame = getFrame();
        setDuration(animationView.getDuration() / value / 1000);
        setFrame(currentFrame);
        speed = value;
    }

    // endregion

    // #region rendering

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        int oldFrame = currentFrame;
        // The animated value is scaled over the last frame index and rounded: 0.5 with 51 frames
        // gives 25. An unchanged frame is not seeked again, so markers and the sync value are not
        // re-sent.
        int newFrame = Math.round(((Number) animation.getAnimatedValue()).floatValue() * (frameCount - 1));
        if (newFrame != oldFrame) {
            seekToFrame(false, newFrame, oldFrame);
        }
    }

    public static void loadAnimation(PSCBodyMovinView bodyMovin, FrameRunnable onLoadHandler) {
        Object propertiesObj = bodyMovin.data.get("properties");
        // If the view already exists, there is no transform, or the properties are not a map, the
        // handler runs at once and nothing is created.
        if (bodyMovin.animationView != null || bodyMovin.transform == null || !(propertiesObj instanceof Map)) {
            onLoadHandler.run();
            return;
        }

        bodyMovin.animationView = new LottieAnimationView(bodyMovin.getContext());
        String contextPath = bodyMovin.getAnimationFolderPath();
        // Image assets resolve against the animation folder path, which is null when no matching
        // resource exists.
        bodyMovin.animationView.setImageAssetDelegate(new FolderImageAssetDelegate(contextPath));

        try {
            final Map propertiesMap = (Map) propertiesObj;
            String animationPath = contextPath + "/" + propertiesMap.get("animationPath");
            FileInputStream fis = new FileInputStream(animationPath);

            String proxyId = bodyMovin.getProxyId();
            // The composition loads through CompositionCache keyed by proxyId. The handler goes to
            // the listener instead of running here.
            CompositionCache.load(proxyId, new StreamCallable(fis, proxyId, 4, false))
                    .addListener(new AnimationLoadListener(bodyMovin, (Map) propertiesObj, onLoadHandler));

        } catch (final IOException e) {
            // If the file cannot be opened, the handler runs at once, and the empty animation view
            // is still added below.
            onLoadHandler.run();
        }

        bodyMovin.addView(bodyMovin.animationView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        ));
    }

    @Override
    public final void onSyncValueChanged(String forKey, float value, boolean animated) {
        super.onSyncValueChanged(forKey, value, animated);
        float clampedValue = Math.max(Math.min(value, 100), 0);

        if (forKey.equals("frame")) {
            int startFrame = 0;

            if (repeatCount != -1) {
                startFrame = repeatCount * frameCount;
            }

            // Maps the percentage to a frame. With repeatCount -1 and 51 frames, 50 gives frame
            // 25. With repeatCount 2 and 10 frames, the base is 20 and 50 adds 14.5. The compound
            // assignment truncates 34.5 to 34, and the modulo gives frame 4.
            startFrame += (clampedValue * (frameCount + startFrame - 1)) / 100;
            int frame = Math.min(Math.max(0, startFrame % frameCount), frameCount - 1);
            seekToFrame(true, frame, currentFrame);
        } else if (forKey.equals("speed")) {
            Map p = (Map) data.get("properties");
            float min = ((Number) p.get("minSpeed")).floatValue();
            float max = ((Number) p.get("maxSpeed")).floatValue();
            // The speed key maps the unclamped value linearly between minSpeed and maxSpeed: 0.5
            // to 2 at 50 gives 1.25. setSpeed then clamps the result.
            float speed = min + (max - min) * value / 100;
            setSpeed(speed);
        }
    }

    @Override
    public final void onDataReady(Map m) {
        if (pending) {
            // While pending, the current frame is seeked again with -1 as the previous frame,
            // before the superclass handles the data.
            seekToFrame(false, currentFrame, -1);
        }
        super.onDataReady(m);
    }

    public final void seekToFrame(boolean animated, int frame, int lastFrame) {
        // While pending, the seek goes to a FrameSeekRunnable. It runs inline on the main thread
        // and is posted from any other thread.
        if (pending) {
            FrameSeekRunnable runnable = new FrameSeekRunnable(this, frame, lastFrame, animated);
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                runnable.run();
            } else {
                post(runnable);
            }
        } else {
            // Otherwise, markers between the two frames fire first, then the frame is stored and
            // published as a percentage.
            triggerMarkers(frame, lastFrame, animated);
            currentFrame = frame;
            syncFrame(animated, false);
        }
    }

    @Override
    public final void scheduleUpdate() {
        super.scheduleUpdate();
        // Once attached, rescheduling seeks the current frame again with -1 as the previous frame.
        if (attached) {
            seekToFrame(false, currentFrame, -1);
        }
    }

    @Override
    public final void detachUpdates() {
        super.detachUpdates();
        FrameRunnable runnable = new FrameRunnable(19, this);
        // The runnable always executes on the main thread, either directly or through post.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            runnable.run();
        } else {
            post(runnable);
        }
    }

    private String getAnimationFolderPath() {
        Object resObj = data.get("resources");
        if (resObj instanceof ArrayList) {
            ArrayList resources = (ArrayList) resObj;
            if (resources.size() > 0) {
                for (Map res : (ArrayList<Map>) resources) {
                    if (res.get("id").equals("animationFolder")) {
                        String path = (String) res.get("path");
                        // Only folder resources whose path ends in -extract/ are resolved, to the
                        // matching .zip: anim-extract/ becomes anim.zip. That path is returned
                        // only if the file exists.
                        if (path.endsWith("-extract/")) {
                            File f = ActivityProvider.getFile(path.replace("-extract/", ".zip"));
                            if (f.exists()) {
                                return f.getPath();
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    // #endregion
}
