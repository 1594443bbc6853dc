/*
 * Wraps an ExoPlayer in a media view that plays one video source, reports play, stop, end and
 * marker events to scripts through the manager, and acts as a sync target driven by 0..100 values.
 * Volume, rate and position live in fields even while no player exists, and PlayerEventListener's
 * ready handler applies them later. Lifecycle and loading work runs inline on the main thread and
 * is posted otherwise. progressTask is posted on handler while playing.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.media3.common.PlaybackParameters;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import app.animation.AnimatedProperty;
import app.bindings.Logger2;
import app.support.DelayedTask;
import app.notify.ResourceHelper;
import app.notify.ThreadHelper;
import binding.BindResult;
import app.sorting.BeaconComparator;
import app.sync.SyncTarget;
import syncing.SyncController;
import com.dratazo.sdk.core.ui.manager.ScriptManager;
import com.dratazo.sdk.core.ui.manager.UiEventListener;
import tasks.DispatchRunnable;

public final class VideoPlayerView extends MediaViewBase implements SyncTarget {
    /**
     * Requested volume, stored unclamped; setVolume clamps only the value it passes to the player.
     */
    public float volume;
    /**
     * Requested speed; setRate pushes it only while playing and above 0.01, so startPlayback
     * re-applies it.
     */
    public float rate;
    public String source;
    public PlayerEventListener playerListener;
    public Map resources;
    public PlayerView playerView;
    public ExoPlayer player;
    /**
     * Set when startPlayback runs without a player, so the ready handler starts playback later.
     */
    public boolean pendingStart;
    public boolean playRequested;
    public Handler handler;
    /**
     * PlayerRunnable kind 1, created lazily by the listener when markers or sync targets exist.
     * Each post follows removeCallbacks so only one copy is queued, and pause and stop remove it.
     */
    public PlayerRunnable progressTask;
    /**
     * Milliseconds, updated by setPosition, stop, the activity result and the listener after
     * discontinuities. getPosition falls back to it without a player, and the ready handler treats
     * -1 as none stored.
     */
    public int positionMs;
    public SyncController syncable;
    /**
     * Range that onSyncValue maps a 0..100 volume value onto; the rate bounds work the same way.
     */
    public float minVolume;
    public float maxVolume;
    public float minRate;
    public float maxRate;
    /**
     * Set by stop when it interrupts playback with stopApp true, so the listener's next
     * not-playing callback skips OBJECT_PAUSED once.
     */
    public boolean resumeAfterStop;
    /**
     * Marker names in BeaconComparator(5) order, indexed by onSyncValue.
     */
    public ArrayList markerNames;
    public boolean sourceReady;

    /**
     * Applies the position from a finished fullscreen activity only when its source proxy id
     * equals proxyId, a player exists and the position is above 0.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (intent != null) {
            String extra = intent.getStringExtra("RESULT_VideoViewActivitySourceProxyId");
            String proxyId = this.proxyId;
            if (proxyId != null && proxyId.equals(extra)) {
                long longExtra = intent.getLongExtra("RESULT_VideoViewActivityPosition", 0L);
                ExoPlayer player = this.player;
                if (player != null && longExtra > 0L) {
                    player.seekTo(longExtra);
                    this.positionMs = (int) longExtra;
                }
            }
        }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // With user interaction off, every touch is refused without reaching child views.
        if (!this.getUserInteraction()) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    public ExoPlayer getExoPlayer() {
        return this.player;
    }

    /**
     * Returns seconds from the player, or from positionMs when there is no player or the call
     * throws; e.g. 12500 ms gives 12.5.
     */
    public float getPosition() {
        float position;
        try {
            ExoPlayer player = this.player;
            if (player != null) {
                position = (float) player.getCurrentPosition();
                return position / 1000.0f;
            }
        } catch (Exception ex) {
            Logger2.a().getClass();
        }
        position = this.positionMs;
        return position / 1000.0f;
    }

    public String getSource() {
        return this.source;
    }

    @Override
    public SyncController getSyncable() {
        if (this.syncable == null) {
            this.syncable = new SyncController(this);
        }
        return this.syncable;
    }

    @Override
    public final void onForeground() {
        PlayerRunnable _enterRun = new PlayerRunnable(this, 5);
        // Runs PlayerRunnable kind 5 inline on the main thread, otherwise posts it; onStop and
        // onBackground do the same with kinds 3 and 4.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            _enterRun.run();
            return;
        }
        post(_enterRun);
    }

    public final Boolean isLooping() {
        // data must hold a "properties" map; a missing isLoop counts as false, and a present one
        // must be a Boolean.
        Map propMap = (Map) this.data.get("properties");
        Object looping = propMap.get("isLoop");
        return looping == null ? false : (Boolean) looping;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Kind 6 runs only while no playerView exists and a source is known, the same check
        // setSource makes.
        if (playerView == null && this.source != null) {
            PlayerRunnable _enterRun = new PlayerRunnable(this, 6);
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                _enterRun.run();
            } else {
                post(_enterRun);
            }
        }
        if (!loaded) {
            loadSource(this.source);
        }
    }

    public final void loadSource(String source) {
        Runnable _r = new DispatchRunnable(9, this, source, false);
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            _r.run();
            return;
        }
        post(_r);
    }

    @Override
    public final void onSyncValue(String key, float value, boolean flag) {
        // value is read as a percentage clamped to 0..100; afterwards the sync state drops to 0
        // unless the player is playing.
        getSyncable().beginUpdate();
        float clamped = Math.max(Math.min(value, 100f), 0f);
        float mn;
        float factor;
        if (key.equals("time") && this.player != null) {
            ExoPlayer player = this.player;
            // e.g. 25 with an 80000 ms duration seeks to 20000.
            long markerTime = Math.round(clamped * (float) player.getDuration() / 100.0f);
            player.seekTo(markerTime);
        } else if (key.equals("markers") && markerNames != null && !markerNames.isEmpty()) {
            final ArrayList markerNames = this.markerNames;
            // Maps the percentage to an index into the sorted marker names and clamps it, e.g. 50
            // with 5 names picks index 2; a missing or empty list is skipped.
            String marker = (String) markerNames.get(Math.min(Math.max(0, Math.round(value * (markerNames.size() - 1) / 100.0f)),
                    this.markerNames.size() - 1));
            this.setPosition((Number) this.markers.get(marker));
        } else if (key.equals("volume")) {
            // e.g. 50 with minVolume 0.2 and maxVolume 1.0 gives 0.2 + 0.4 = 0.6; rate maps the
            // same way.
            mn = this.minVolume;
            factor = this.maxVolume - mn;
            final float newValue = clamped * factor / 100.0f;
            this.setVolume(newValue + mn);
        } else if (key.equals("rate")) {
            mn = this.minRate;
            factor = this.maxRate - mn;
            final float newValue = clamped * factor / 100.0f;
            this.setRate(newValue + mn);
        }
        ExoPlayer player = this.player;
        if (player != null && player.isPlaying()) {
            return;
        }
        this.getSyncable().state = 0;
    }

    public final void startPlayback() {
        if (player != null) {
            pendingStart = false;
            // State 4 is Player.STATE_ENDED; this rewinds so playing again starts from the
            // beginning.
            if (player != null && player.getPlaybackState() == 4) {
                setPosition(0);
            }
            ExoPlayer player = this.player;
            player.setPlayWhenReady(true);
            // setRate only reaches the player while it reports playing.
            this.setRate(rate);
        } else {
            pendingStart = true;
        }
        Logger2.a().getClass();
    }

    /**
     * With a player, stopApp false only pauses, as openFullscreen uses it. stopApp true also fires
     * OBJECT_STOPED; then notify true fires OBJECT_END and keeps the position, while notify false
     * rewinds to 0 and syncs time and markers to 0. Both flags are unboxed, so neither may be
     * null.
     */
    public final void stop(Boolean stopApp, Boolean notify) {
        if (this.player != null) {
            this.resumeAfterStop = stopApp && this.player.isPlaying();
            ExoPlayer player = this.player;
            player.setPlayWhenReady(false);
            if (stopApp) {
                if (!notify) {
                    this.player.seekTo(0L);
                    this.positionMs = 0;
                }
                Object manager = this.manager;
                String script = "window.core.triggerEvent('" + proxyId + "', 'OBJECT_STOPED')";
                ((ScriptManager) manager).evaluateScript(script, null);
                if (notify) {
                    Object manager2 = this.manager;
                    String script2 = "window.core.triggerEvent('" + proxyId + "', 'OBJECT_END')";
                    ((ScriptManager) manager2).evaluateScript(script2, null);
                } else {
                    getSyncable().notifyValue("time", 0.0f, true, false);
                    getSyncable().notifyValue("markers", 0.0f, true, false);
                }
            }
        }
        // Even without a player, the progress task is removed and the sync state is reset.
        PlayerRunnable pRun = this.progressTask;
        if (pRun != null) {
            this.handler.removeCallbacks(pRun);
        }
        getSyncable().state = 0;
    }

    public final void openFullscreen() {
        if (source == null) {
            return;
        }
        // The position is read before pausing so the modal gets the point where playback was.
        long position = 0;
        if (player != null) {
            position = player.getCurrentPosition();
        }
        ExoPlayer playerObj = player;
        if (playerObj != null && playerObj.isPlaying()) {
            stop(Boolean.FALSE, Boolean.FALSE);
        }
        ModalObject modal = new ModalObject(this.getContext());
        try {
            Map modalData = this.data;
            // Adds resources to a copy so this view's data map stays unchanged; without resources
            // the same map is passed.
            if (this.resources != null) {
                Map copy = new HashMap();
                modalData = copy;
                if (this.data != null) {
                    copy.putAll(this.data);
                }
                copy.put("resources", this.resources);
            }
            modal.attachToManager(this.manager, proxyId + "_fullscreen", modalData);
            modal.videoPosition = position;
            modal.sourceProxyId = proxyId;
            // DelayedTask kind 10 runs on the UI thread once the modal is attached under proxyId +
            // "_fullscreen".
            ThreadHelper.runOnUiThread(new DelayedTask(modal, 10));
        } catch (Exception ex) {
            Logger2.a().getClass();
        }
    }

    @Override
    public final void onBackground() {
        PlayerRunnable _enterRun = new PlayerRunnable(this, 4);
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            _enterRun.run();
            return;
        }
        post(_enterRun);
    }

    public void setMaxRate(Number value) {
        this.maxRate = value.floatValue();
    }

    public void setMaxVolume(Number value) {
        this.maxVolume = value.floatValue();
    }

    public void setMinRate(Number value) {
        this.minRate = value.floatValue();
    }

    public void setMinVolume(Number value) {
        this.minVolume = value.floatValue();
    }

    @Override
    public void setMarkers(Map<String, Object> markers) {
        super.setMarkers(markers);
        // Sorts [name, value] pairs with BeaconComparator(5) and keeps only the names, giving
        // onSyncValue a fixed index order independent of the markers map's order.
        final ArrayList sortablePairs = new ArrayList();
        for (final String entry : (Set<String>) this.markers.keySet()) {
            final ArrayList pair = new ArrayList();
            pair.add(entry);
            pair.add(this.markers.get(entry));
            sortablePairs.add(pair);
        }
        Collections.sort(sortablePairs, new BeaconComparator(5));
        final ArrayList keyList = new ArrayList();
        for (final ArrayList pair2 : (ArrayList<ArrayList>) sortablePairs) {
            keyList.add((String) pair2.get(0));
        }
        this.markerNames = keyList;
    }

    public void setPosition(Number seconds) {
        // i.e.: the position in seconds
        this.positionMs = (int) (seconds.floatValue() * 1000.0f);
        Logger2.a().getClass();
        if (this.player != null) {
            Logger2.a().getClass();
            player.seekTo(positionMs);
        } else {
            return;
        }
        String markerId = null;
        // Takes the first marker, in map order, whose seconds times 1000 equals the position
        // exactly. 2.5 matches 2500, but 1.0001 gives about 1000.1 and never matches 1000.
        final Iterator iter = this.markers.entrySet().iterator();
        while (iter.hasNext()) {
            final Map.Entry entry = (Map.Entry) iter.next();
            if (((Number) entry.getValue()).floatValue() * 1000.0f == positionMs) {
                markerId = (String) entry.getKey();
                break;
            }
        }
        if (markerId != null) {
            "Marker triggered from setPosition: ".concat(markerId);
            Logger2.a().getClass();
            final Object manager = this.manager;
            final String script = "window.core.triggerEvent('" + proxyId + "', 'MARKER', ['" + markerId + "'])";
            ((ScriptManager) manager).evaluateScript(script, null);
        }
    }

    public void setRate(Number value) {
        // The rate is always stored; the player changes only if it exists, the rate exceeds 0.01
        // and it is playing, and the pitch is kept.
        this.rate = value.floatValue();
        ExoPlayer playerObj = this.player;
        if (playerObj == null) {
            return;
        }
        if (rate <= 0.01) {
            return;
        }
        if (!playerObj.isPlaying()) {
            return;
        }
        ExoPlayer player = this.player;
        PlaybackParameters parameters = player.getPlaybackParameters();
        player.setPlaybackParameters(new PlaybackParameters(rate, parameters.pitch));
    }

    public void setSource(Map resources) {
        // A null map keeps the old resources and resolves to null, so nothing changes; an
        // unchanged source is not reloaded.
        if (resources != null) {
            this.resources = resources;
        }
        String _source = resolveSource(resources);
        if (_source != null && !_source.equals(this.source)) {
            this.source = _source;
            if (playerView == null) {
                PlayerRunnable _enterRun = new PlayerRunnable(this, 6);
                if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                    _enterRun.run();
                } else {
                    post(_enterRun);
                }
            }
            loadSource(this.source);
        }
    }

    public void setVolume(Number value) {
        this.volume = value.floatValue();
        ExoPlayer player = this.player;
        if (player == null) {
            return;
        }
        // e.g. 1.4 is sent as 1.0 while volume keeps 1.4; the player is called only when its
        // volume differs.
        float clamped = Math.max(0.0f, Math.min(volume, 1.0f));
        if (player.getVolume() != clamped) {
            player.setVolume(clamped);
        }
    }

    @Override
    public final void onFirstLayout() {
        // Reloads the source once a playerView exists and the view has rendered.
        if (playerView != null && rendered) {
            loadSource(source);
        }
    }

    @Override
    public final AnimatedProperty animateScale(Map bounds) {
        AnimatedProperty _property = super.animateScale(bounds);
        if (_property != null) {
            PlayerView playerView = this.playerView;
            if (playerView != null && this.player != null) {
                float scale = playerView.getScaleX();
                // The smaller of the width and height ratios between the bounds and the view size
                // divided by its current scaleX.
                float targetScale = Math.min(((Number) bounds.get("width")).floatValue() / ((float) this.playerView.getWidth() / scale),
                        ((Number) bounds.get("height")).floatValue() / ((float) this.playerView.getHeight() / scale));
                ExoPlayer exoPlayer = this.player;
                float videoW = (float) exoPlayer.getVideoSize().width;
                exoPlayer = this.player;
                float videoH = (float) exoPlayer.getVideoSize().height;
                float targetW = ((Number) bounds.get("width")).floatValue();
                float targetH = ((Number) bounds.get("height")).floatValue();
                Point offset = new Point(0, 0);
                // Centers the video's aspect ratio in the bounds. A 1920x1080 video in 800x600
                // gives newW 1066.7 and newH 450 < 600, so offset.y = (600 - 450) / 2 = 75 and x
                // stays 0.
                float newW = videoW * (targetH / videoH);
                float newH = targetW / videoW * videoH;
                if (newH < targetH) {
                    offset.y = (int) (targetH - newH) / 2;
                } else {
                    offset.x = (int) (targetW - newW) / 2;
                }
                float currentTransX = this.playerView.getX();
                float targetX = (float) offset.x;
                float currentTransY = this.playerView.getY();
                float targetY = (float) offset.y;
                // The start callback (PlayerRunnable kind 0) and the tween are added only when
                // scale or position would change.
                if (scale != targetScale || currentTransX != targetX || currentTransY != targetY) {
                    _property.startCallbacks.add(new PlayerRunnable(this, 0));
                    _property.conditions.add(new TweenAnimation(this, currentTransX, targetX, currentTransY, targetY, scale, targetScale, 0));
                }
            }
        }
        return _property;
    }

    @Override
    public final boolean canApply(boolean first, boolean second) {
        return false;
    }

    /**
     * Depth-first search of the descendants, not the view itself, for the first LinearLayout with
     * orientation 0 (horizontal). Other groups are searched inside, and null means none was found.
     */
    public static View findHorizontalLayout(View view) {
        if (view instanceof ViewGroup) {
            final ViewGroup grp = (ViewGroup) view;
            for (int i = 0; i < grp.getChildCount(); i++) {
                final View child = grp.getChildAt(i);
                if (child instanceof ViewGroup) {
                    if (child instanceof LinearLayout && ((LinearLayout) child).getOrientation() == 0) {
                        return child;
                    }
                    // Recursive search:
                    final View result = findHorizontalLayout(child);
                    if (result != null) {
                        return result;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public final void onStop() {
        super.onStop();
        PlayerRunnable _enterRun = new PlayerRunnable(this, 3);
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            _enterRun.run();
            return;
        }
        post(_enterRun);
    }

    @Override
    public final BindResult attachToManager(UiEventListener manager, String proxyId, Map options) {
        super.attachToManager(manager, proxyId, options);
        // options must be non-null; the source is only resolved here, and loading comes later from
        // onStart, setSource or onFirstLayout.
        Map resources = (Map) options.get("resources");
        this.source = resolveSource(resources);
        this.resources = resources;
        return null;
    }

    /**
     * Only the first "ressourceVideo" entry counts, since every path through the loop body
     * returns; an empty or missing list gives null.
     */
    public static String resolveSource(Map resources) {
        if (resources != null) {
            final ArrayList arrayList = (ArrayList) resources.get("ressourceVideo");
            if (arrayList != null) {
                for (final Object o : arrayList) {
                    final Map mo = (Map) o;
                    final String data = (String) mo.get("data");
                    final Object external = mo.get("external");
                    final Object local = mo.get("local");
                    // An entry that is explicitly external and not local returns its data as
                    // given. Any other entry, even with missing flags, becomes the asset file path
                    // if one exists, otherwise the cached file path.
                    if (external != null && (Boolean) external && local != null && !(Boolean) local) {
                        return data;
                    }
                    final File file = ResourceHelper.getAssetFile(data);
                    if (file != null) {
                        return file.getAbsolutePath();
                    } else {
                        return ResourceHelper.getCachedFilePath(data);
                    }
                }
            }
        }
        return null;
    }

    public VideoPlayerView(Context context) {
        super(context);
    }
}
