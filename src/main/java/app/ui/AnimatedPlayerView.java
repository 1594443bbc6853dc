/*
 * Plays a Lottie animation that fills this frame layout and keeps its frame, speed and marker
 * events in step with a script runtime. load builds the LottieAnimationView from a JSON file found
 * through the "resources" and "properties" entries of the view's data, then asks for the stored
 * frame to be shown. During playback applyAnimatedValue turns the animator's value into a frame
 * and passes it to seekToFrame. Once ready, seekToFrame hands the move to a FrameRunnable on the
 * main thread; before that it fires markers, stores the frame and publishes progress itself.
 * Script commands arrive through handleCommand and setValue, which turn percentages or frame
 * numbers into frames or times.
 */
package app.ui;

import tasks.FrameRunnable;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import app.notify.PscHelper;
import app.support.DelayedTask;
import app.sorting.BeaconComparator;
import com.dratazo.sdk.core.ui.manager.PSCV8Manager;
import com.dratazo.sdk.core.ui.manager.UiEventListener;
import util.version.AssetDelegate;
import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieCompositionFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class AnimatedPlayerView extends BaseAnimationView {
    /**
     * Current frame index; the paths that set it keep it within 0..frameCount-1.
     */
    public int frame;
    /**
     * Number of frames in the composition; the frame and percentage formulas divide by
     * frameCount-1.
     */
    public int frameCount;

    /**
     * Playback rate last applied by setSpeed, within minSpeed..maxSpeed; clear resets it to 1.0.
     */
    public float speed;
    /**
     * Created at most once by initAnimation; while it is null, setSpeed does nothing.
     */
    public LottieAnimationView animationView;

    /**
     * Finds the "resources" entry with id "animationFolder" whose path ends in "-extract/", and
     * returns the project file for the same name with ".zip" in its place, e.g. "anim-extract/"
     * gives the file for "anim.zip". Returns null when resources is absent, not a list or empty,
     * or when no entry yields an existing file.
     */
    private String getAnimationFolderPath() {
        Object resources = data.get("resources");
        if (!(resources instanceof ArrayList))
            return null;

        ArrayList<?> resourcesList = (ArrayList<?>) resources;
        if (resourcesList.size() <= 0)
            return null;

        for (Object rObject : resourcesList) {
            Map<?, ?> r = (Map<?, ?>) rObject;
            if (r.get("id").equals("animationFolder")) {
                String path = (String) r.get("path");
                if (path.endsWith("-extract/")) {
                    // A matching entry whose file does not exist does not end the search; later
                    // entries are still checked.
                    File updatedAssetFile = PscHelper.getProjectFile(path.replace("-extract/", ".zip"));
                    if (updatedAssetFile != null && updatedAssetFile.exists())
                        return updatedAssetFile.getPath();
                }
            }
        }

        return null;
    }

    /**
     * The callback runs at once and nothing is built when a view already exists, this view is
     * detached, or properties is not a map. Otherwise a view is created, its image assets are
     * resolved under the folder path, and "<folder>/<animationPath>" is parsed as a composition
     * keyed by the proxy id, with CompositionLoadCallback given the properties and the callback.
     * If the file cannot be opened, the callback runs at once.
     */
    public static void initAnimation(final AnimatedPlayerView playerView, final DelayedTask callback) {
        Object properties = playerView.data.get("properties");
        if (playerView.animationView != null || !playerView.isAttachedToWindow() || !(properties instanceof Map<?, ?>)) {
            callback.run();
            return;
        }

        // Assigned before loading starts, so a second call takes the early exit instead of
        // building another view.
        playerView.animationView = new LottieAnimationView(playerView.getContext());
        final String animationFolderPath = playerView.getAnimationFolderPath();

        playerView.animationView.setImageAssetDelegate(new AssetDelegate(animationFolderPath, 13));
        try {
            String fullPath = animationFolderPath + "/" + ((Map<?, ?>)properties).get("animationPath");
            // A missing file throws FileNotFoundException, which is an IOException and so reaches
            // the catch below.
            FileInputStream fis = new FileInputStream(fullPath);
            String proxyId = playerView.getProxyId();
            LottieCompositionFactory.fromJsonInputStream(fis, proxyId).addListener(new CompositionLoadCallback(playerView, ((Map<?, ?>)properties), callback));
        }
        catch (IOException e) { callback.run(); }

        // Added whether or not loading succeeded, so the view is in the layout in both cases.
        playerView.addView(playerView.animationView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public final void clear() {
        super.clear();
        this.frame = 0;
        this.frameCount = 0;
        this.speed = 1.0F;
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        // With user interaction off, returning false means neither this view nor its children
        // handle the touch.
        if (!getUserInteraction())
            return false;

        return super.dispatchTouchEvent(event);
    }

    @Override
    public final void fireMarkers(long current, long old, boolean animated) {
        // True when moving to an earlier frame. markerTimes is kept in ascending order, so
        // reversing it visits markers in the direction of travel. The reverse at the end restores
        // the shared order.
        boolean forward = current < old;
        if (forward)
            Collections.reverse(markerTimes);

        for (Object marker: markerTimes) {
            Number number = null;
            // A string marker is parsed and then truncated by longValue, e.g. "12.7" is tested as
            // 12; entries of other types are skipped.
            if (marker instanceof String)
                number = Double.parseDouble((String)marker);
            else if (marker instanceof Number)
                number = (Number)marker;
            else
                continue;

            if (isMarkerHit(number.longValue(), current, old)) {
                // markers maps the marker value back to its key, which is sent as the MARKER
                // argument after escaping.
                String markerId = (String) markers.get(marker);

                UiEventListener eventListener = manager;
                String js = "window.core.triggerEvent('" + proxyId + "', 'MARKER', ['" + escapeJsString(markerId) + "'])";

                ((PSCV8Manager) eventListener).executeScript(js, null);

                // Skipped with a single marker, where the division below would be by zero. The
                // index is mapped back to ascending order, so with 3 markers the middle one
                // publishes 100*1/2 = 50.
                if (markerTimes.size() > 1) {
                    int index = markerTimes.indexOf(marker);

                    if (forward)
                        index = markerTimes.size() - 1 - index;

                    getSyncable().publish("markers", (100 * (float)index) / (float)(markerTimes.size() - 1), animated, false);
                }
            }
        }
        // Undoes the reversal so later calls and setMarkers see ascending order again.
        if (forward)
            Collections.reverse(markerTimes);
    }

    @Override
    public long getCurrentTime() {
        long currentTime = super.getCurrentTime();
        // With no tracked time, time comes from the frame: frame 30 of 61 over 2000 ms gives 1000
        // ms; with a single frame the time stays 0.
        return currentTime == 0 && this.frameCount > 1 ? this.frame * this.durationMs / (this.frameCount - 1) : currentTime;
    }

    public int getFrame() {
        return this.frame;
    }

    @Override
    public final boolean isMarkerHit(long markerTime, long current, long old) {
        // Marker times and both positions are compared as frame numbers; the range check also gets
        // the last frame index and the repeat count.
        return PscHelper.isValueInRange(markerTime, current, old, this.frameCount - 1, this.repeatCount);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Re-applies the current frame, with no previous frame (-1) and no animation, only while
        // attached.
        if (this.isAttachedToWindow())
            seekToFrame(this.frame, -1, false);
    }

    @Override
    public final void applyAnimatedValue(ValueAnimator animation) {
        float fraction = ((Number)animation.getAnimatedValue()).floatValue();
        // The animated value is scaled to the last frame index and rounded, e.g. 0.5 with 61
        // frames gives frame 30. An unchanged frame returns early, so markers and publishing
        // happen only on a real change.
        int newFrame = Math.round(fraction * (float)(this.frameCount - 1));
        if (newFrame == this.frame)
            return;

        int oldFrame = this.frame;
        seekToFrame(newFrame, oldFrame, false);
    }

    @Override
    public final void setValue(final String key, final float value, final boolean selfUpdate) {
        // value is a percentage clamped to 0..100. For "frame" the percentage spans every repeat
        // and is folded back into one loop: with 10 frames and repeatCount 1, 50 gives 50*19/100 =
        // 9.5, then 9.5 % 10, so frame 9. With repeatCount -1 it gives 50*9/100, so frame 4.
        getSyncable().reset();

        float percentage = Math.max(Math.min(value, 100.0F), 0.0F);

        if (key.equals("frame")) {
            long offset = this.repeatCount != -1 ? (long)(this.repeatCount * this.frameCount) : 0;
            int frame = (int)(percentage * (long)(this.frameCount + offset - 1) / 100.0F % this.frameCount);
            frame = Math.max(0, frame);
            frame = Math.min(frame, this.frameCount - 1);
            seekToFrame(frame, this.frame, true);
        } else if (key.equals("speed")) {
            Map<?, ?> properties = (Map<?, ?>)this.data.get("properties");
            float minSpeed = ((Number)properties.get("minSpeed")).floatValue();
            float maxSpeed = ((Number)properties.get("maxSpeed")).floatValue();
            float rangeSpeed = maxSpeed - minSpeed;
            // Maps the unclamped percentage linearly onto minSpeed..maxSpeed, e.g. 0.5..2 at 50
            // gives 1.25; setSpeed clamps the result.
            setSpeed(minSpeed + rangeSpeed * value / 100.0F);
        }
    }

    /**
     * old is the previous frame for marker checks; callers with none pass -1. Moves made off the
     * main thread are posted so the runnable always runs on it.
     */
    public final void seekToFrame(final int next, final int old, final boolean animate) {
        if (this.ready) {
            FrameRunnable fr = new FrameRunnable(this, next, old, animate);
            if (Thread.currentThread() == Looper.getMainLooper().getThread())
                fr.run();
            else
                post(fr);
        }
        else {
            // Before ready, markers between old and next still fire and progress is published
            // without force.
            fireMarkers(next, old, animate);
            this.frame = next;
            canApply(animate, false);
        }
    }

    /**
     * Commands with parameters need a non-empty list, whose first element is a map read at "frame"
     * or "speed". seek, forward, rewind and the snapshot id go through setFrame, which clamps, so
     * forward 100 from frame 50 of 61 lands on 60. The speed commands pass through setSpeed's
     * clamp.
     */
    public final void handleCommand(final String commandName, final ArrayList commandParams) {
        if (commandName.equals("play")) {
            play();
        } else if (commandName.equals("playPause")) {
            if (getIsPlaying())
                pausePlayback(true);
            else
                play();
        } else if (commandName.equals("pause")) {
            pausePlayback(true);
        } else if (commandName.equals("stop")) {
            // After stopping, the script side gets OBJECT_END for this proxy.
            stopPlayback(false);
            UiEventListener eventListener = this.manager;
            String js = "window.core.triggerEvent('" + proxyId + "', 'OBJECT_END')";
            ((PSCV8Manager) eventListener).executeScript(js, null);
        } else if (commandName.equals("seek") && commandParams.size() > 0) {
            Map<?, ?> getFrameParams = (Map<?, ?>)commandParams.get(0);
            setFrame((Number)getFrameParams.get("frame"));
        } else if (commandName.equals("forward") && commandParams.size() > 0) {
            Map<?, ?> forwardParams = (Map<?, ?>)commandParams.get(0);
            Number params = (Number) forwardParams.get("frame");
            setFrame(this.frame + params.intValue());
        } else if (commandName.equals("rewind") && commandParams.size() > 0) {
            Map<?, ?> rewindParams = (Map<?, ?>)commandParams.get(0);
            Number params = (Number) rewindParams.get("frame");
            setFrame(this.frame - params.intValue());
        } else if (commandName.equals("restartFromBeginning") && commandParams.size() > 0) {
            stopPlayback(false);
            play();
        } else if (commandName.equals("__ps_setSnapshotData") && commandParams.size() > 0) {
            Map<?, ?> params = (Map<?, ?>)commandParams.get(0);
            Number frameNumber = null;
            // The snapshot id may be a number or a numeric string; any other type leaves the frame
            // unchanged.
            if (params.get("id") instanceof Number)
                frameNumber = (Number)params.get("id");
            else if (params.get("id") instanceof String)
                frameNumber = Integer.parseInt((String)params.get("id"));
            if (frameNumber != null)
                setFrame(frameNumber.intValue());
        } else if (commandName.equals("setSpeed") && commandParams.size() > 0) {
            Map<?, ?> speedParams = (Map<?, ?>)commandParams.get(0);
            Number params = (Number) speedParams.get("speed");
            setSpeed(params.floatValue());
        } else if (commandName.equals("increaseSpeed") && commandParams.size() > 0) {
            Map<?, ?> forwardParams = (Map<?, ?>)commandParams.get(0);
            Number params = (Number) forwardParams.get("speed");
            setSpeed(this.speed + params.floatValue());
        } else if (commandName.equals("decreaseSpeed") && commandParams.size() > 0) {
            Map<?, ?> rewindParams = (Map<?, ?>)commandParams.get(0);
            Number params = (Number) rewindParams.get("speed");
            setSpeed(this.speed - params.floatValue());
        } else if (commandName.equals("synchronize") && commandParams.size() > 0) {
            // The first element is a percentage and the second names what to sync. For "frame"
            // with repeats, loopIndex counts down from repeatCount: with repeatCount 1 each loop
            // spans 100/2 = 50, so 25 gives loopIndex 1 and 75 gives 0. With 61 frames, 75 gives
            // 75*120/100 = 90, then 90 % 61 = 29.
            float commandParam = ((Number)commandParams.get(0)).floatValue();
            if (commandParams.get(1).equals("frame")) {
                getSyncable().reset();
                int lastFrame = this.frameCount - 1;
                int offset = 0;
                if (this.repeatCount != -1) {
                    this.loopIndex = (long)Math.max(0.0,
                        this.repeatCount - Math.floor(commandParam / (100 /(this.repeatCount + 1))));
                    offset = this.repeatCount * lastFrame;
                }
                int frame = (int)(commandParam * (offset + lastFrame) / 100.0F);
                frame %= this.frameCount;
                frame = Math.max(0, frame);
                frame = Math.min(frame, lastFrame);
                setFrame(frame);
            } else if (commandParams.get(1).equals("speed"))
                getSyncable().reset();
        }
    }

    @Override
    public void setCurrentTime(long time) {
        super.setCurrentTime(time);
        // While playing only the time is stored. Otherwise the frame is derived, e.g. 1000 ms of
        // 2000 with 61 frames gives 30, and shown with animation if attached.
        if (!getIsPlaying()) {
            int frame = this.frame;
            this.frame = (int)Math.round(super.getCurrentTime() * (this.frameCount - 1) / (double) this.durationMs);
            if (this.isAttachedToWindow())
                seekToFrame(this.frame, frame, true);
        }
    }

    public void setFrame(Number frame) {
        // Frames are clamped to 0..frameCount-1 before conversion to time; a single frame maps to
        // time 0.
        setCurrentTime(this.frameCount > 1 ? Math.min(Math.max(0, frame.intValue()), this.frameCount - 1) * this.durationMs / (this.frameCount - 1) : 0);
    }

    @Override
    public void setMarkers(Map<String, Object> markers) {
        // Keeps only specs whose "ps_type" is "marker" and maps their data id to the key. A
        // non-empty input adds to the existing map; null or empty replaces it with an empty one.
        if (markers != null && markers.size() > 0) {
            for (String key: markers.keySet()) {
                if (((Map<?, ?>)markers.get(key)).get("ps_type").equals("marker")) {
                    Object value = ((Map<?, ?>)((
                            Map<?, ?>)markers.get(key)).get("data")).get("id");
                    this.markers.put(value, key);
                }
            }
        } else {
            this.markers = new HashMap<>();
        }

        ArrayList<Object> entries = new ArrayList<>();
        if (markers != null) {
            for (String key: markers.keySet()) {
                ArrayList<Object> entry = new ArrayList<>();
                entry.add(key);
                entry.add(markers.get(key));
                entries.add(entry);
            }
        }

        // Positions are the marker ids, sorted so fireMarkers can walk them in order.
        markerTimes = new ArrayList<>(this.markers.keySet());
        // markerTimes is rebuilt from every key in this.markers, including any kept from earlier
        // calls.
        Collections.sort(markerTimes, new BeaconComparator(4));
    }

    public void setSpeed(float speed) {
        // Does nothing until the animation view exists.
        if (animationView == null)
            return;

        Map<?, ?> properties = (Map<?, ?>)data.get("properties");
        float minSpeed = ((Number)properties.get("minSpeed")).floatValue();
        float maxSpeed = ((Number)properties.get("maxSpeed")).floatValue();
        speed = Math.min(Math.max(speed, minSpeed), maxSpeed);
        int frame = this.frame;
        // The composition duration in milliseconds is divided by the speed and converted to
        // seconds, e.g. 2000 ms at speed 2 gives 1.0. The frame was saved first and is set again
        // so the position stays on the same frame while the time scale changes.
        setDuration(((float)animationView.getDuration()) / speed/ 1000.0F);
        setFrame(frame);
        this.speed = speed;
    }

    @Override
    public final boolean canApply(boolean animate, boolean force) {
        float fraction;
        // Publishes the position as a percentage of the whole run. With repeats, loopIndex counts
        // full loops: frame 30 in loop 1 of 61 frames with repeatCount 1 gives 100*91/121, about
        // 75.2.
        if (this.repeatCount == -1)
            fraction = (float)(100 * this.frame) / (float)(this.frameCount - 1);
        else
            fraction = (100 * (long)(this.frame + this.loopIndex * this.frameCount)) / (float)(this.repeatCount * this.frameCount + this.frameCount - 1);
        return getSyncable().publish("frame", fraction, animate, force);
    }

    @Override
    public final void onStop() {
        super.onStop();

        // Runs inline when already on the main thread; otherwise it is posted to this view.
        DelayedTask callback = new DelayedTask(this, 8);
        if (Thread.currentThread() == Looper.getMainLooper().getThread())
            callback.run();
        else
            post(callback);
    }

    @Override
    public final void onConfigure(Map properties) {
        // When ready, the current frame is re-applied before the base class takes the new
        // properties.
        if (this.ready)
            seekToFrame(this.frame, -1, false);
        super.onConfigure(properties);
    }

    public AnimatedPlayerView(Context context) {
        super(context);
    }

    /** Loads the animation file (the core calls load once the view is added) and shows its current frame. */
    @Override
    public void load() {
        super.load();
        // The frame is read now, so after loading the update shows the frame held when load was
        // called.
        initAnimation(this, new DelayedTask(new components.FrameUpdate(this, this.frame, -1, false), 9));
    }

    private static String escapeJsString(String value) {
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' || c == '\'' || c == '"') {
                sb.append('\\').append(c);
            } else if (c < 0x20 || c == 0x2028 || c == 0x2029 || c == '<' || c == '>') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
