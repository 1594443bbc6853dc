/*
 * Shows a video through a player widget and its MediaPlayer, and ties it to script events and sync
 * values. The source is read from the resource map. Tasks create and load the widget, running
 * inline on the main thread or posted to it from other threads. Play, pause and stop raise script
 * events, and a progress timer ticks every 50 ms while markers or sync listeners exist. Sync
 * values from 0 to 100 map onto position, marker, volume and rate, and on layout the widget is
 * scaled and offset to centre the video in its bounds.
 */
package com.dratazo.sdk.core.ui.views;

import viewtasks.ProgressTimerTask;
import viewtasks.ScaleTranslateStep;
import viewtasks.SourceTask;
import viewtasks.VideoViewTask;

import android.content.Context;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Looper;
import android.view.MotionEvent;

import logging.Logger;

import com.dratazo.sdk.core.ui.manager.ResourceManager;
import com.dratazo.sdk.core.ui.manager.ResourceManagerImpl;
import com.dratazo.sdk.core.ui.vendor.mediacontroller.PSCFixedMediaController;
import com.dratazo.sdk.core.ui.vendor.mediacontroller.PSCPandaVideoView;

import comparators.IndexedComparator;

import contracts.Syncable;

import animation.RenderParams;

import results.ResourceResult;

import sync.SyncState;

import utils.ActivityProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;

public class PSCVideoView extends PSCGraphicWorldView implements Syncable {
    public PSCPandaVideoView videoView;
    public MediaPlayer mediaPlayer;
    public SyncState syncable;
    public String source;
    /**
     * Marker names in the order set by setMarkers; the "markers" sync percent selects an index
     * into this list.
     */
    public ArrayList markerNames;
    public PSCFixedMediaController mediaController;
    public Timer progressTimer;
    public float volume;
    public float minVolume;
    public float maxVolume;
    public float rate;
    public float minRate;
    public float maxRate;
    /**
     * Last position from setPosition in milliseconds, which getPosition uses when no player
     * position can be read.
     */
    public int positionMs;
    /**
     * Set when play is requested before a MediaPlayer exists.
     */
    public boolean playPending;
    public boolean flag;

    public PSCVideoView(Context context) {
        super(context);
    }

    /**
     * Returns the offset that centres a fitted video: the gap is vertical when it fits by width,
     * horizontal otherwise. A 1920x1080 video in a 1000x1000 view scales to height 562.5, so y =
     * (int)437.5 / 2 = 218 and x stays 0; the cast comes before halving, so the division is on
     * integers.
     */
    public static Point centerVideoPoint(final float videoWidth, final float videoHeight, final float viewWidth, final float viewHeight) {
        final Point centerPoint = new Point(0, 0);
        final float k = viewHeight / videoHeight;
        final float videoScaleHeight = viewWidth / videoWidth * videoHeight;
        if (videoScaleHeight < viewHeight) {
            centerPoint.y = (int)(viewHeight - videoScaleHeight) / 2;
        } else {
            centerPoint.x = (int)(viewWidth - k * videoWidth) / 2;
        }
        return centerPoint;
    }

    @Override
    public SyncState getSyncable() {
        if (syncable == null) {
            syncable = new SyncState(this);
        }

        return syncable;
    }

    @Override
    public final boolean notifySync(boolean allowUpdate, boolean change) {
        return false;
    }

    @Override
    public final void onSyncValue(final String key, final float value, final boolean allowUpdate) {
        getSyncable().dirty = true;

        final float bound = Math.max(Math.min(value, 100.0f), 0.0f);
        if (key.equals("time")) {
            if (videoView != null) {
                // A percent of the video length in milliseconds: 25 of 60000 gives 15000. The
                // early return happens only when the widget exists.
                videoView.seekTo(Math.round(bound * videoView.getDuration() / 100.0f));
                return;
            }
        } else if (key.equals("markers")) {
            if (markerNames != null && !markerNames.isEmpty()) {
                // The percent picks the nearest marker index, clamped into range, and that name
                // then looks up its time in markers.
                final Number time = (Number) markers.get(markerNames.get(Math.min(Math.max(0, Math.round(value * (markerNames.size() - 1) / 100.0f)), markerNames.size() - 1)));
                if (time != null) {
                    setPosition(time);
                }
            }
        } else if (key.equals("volume")) {
            // Linear mapping into [minVolume, maxVolume]: with min 0 and max 1, value 30 gives
            // 0.3. Rate uses the same form with its own bounds.
            setVolume((maxVolume - minVolume) * bound / 100.0f + minVolume);
        } else if (key.equals("rate")) {
            setRate((maxRate - minRate) * bound / 100.0f + minRate);
        }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // With user interaction off, touches are not dispatched further and the view reports them
        // unhandled.
        if (!getUserInteraction()) return false;
        return super.dispatchTouchEvent(ev);
    }

    public void setPosition(Number position) {
        // Seconds become milliseconds; the value is stored even without a widget, but seeking and
        // the marker event need one.
        positionMs = (int)(position.floatValue() * 1000);
        if (videoView != null) {
            videoView.seekTo(positionMs);

            String eventData = null;

            Iterator it = markers.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry pair = (Map.Entry)it.next();
                // Marker times are compared exactly after conversion to milliseconds, so only a
                // marker at precisely this position matches, and the first match in map iteration
                // order wins.
                if (((Number) pair.getValue()).floatValue() * 1000 == positionMs) {
                    eventData = (String)pair.getKey();
                    break;
                }
            }
            if (eventData != null) {
                ((ResourceManagerImpl) manager).runScript("window.core.triggerEvent('" + proxyId + "', 'MARKER', ['" + escapeScriptString(eventData) + "'])", null);
            }
        }
    }

    /**
     * Escapes quotes, backslashes, line breaks, angle brackets, line separators and other control
     * characters for a single-quoted script string; null becomes "null".
     */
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

    public void setRate(Number rate) {
        this.rate = rate.floatValue();

        if (mediaPlayer != null) {
            // Speed changes only while playing, above 0.01 and on API 23 or later, where
            // PlaybackParams exists. Otherwise the value is only stored, and playMedia reapplies
            // it after starting.
            if (this.rate >  0.01 && mediaPlayer.isPlaying()
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    PlaybackParams sp = mediaPlayer.getPlaybackParams();
                    mediaPlayer.setPlaybackParams(sp.setSpeed(this.rate));
                } catch (Exception e) {
                }
            }
        }
    }

    public void setVolume(Number volume) {
        this.volume = volume.floatValue();
        if (mediaPlayer != null) {
            // Same level on the left and right channels.
            mediaPlayer.setVolume(this.volume, this.volume);
        }
    }

    public void setMaxRate(Number rate) {
        maxRate = rate.floatValue();
    }

    public void setMaxVolume(Number volume) {
        maxVolume = volume.floatValue();
    }

    public void setMinRate(Number rate) {
        minRate = rate.floatValue();
    }

    public void setMinVolume(Number volume) {
        minVolume = volume.floatValue();
    }

    public float getPosition() {
        try {
            if (mediaPlayer != null) {
                // Integer division happens before the float conversion, so the result is whole
                // seconds: 2500 ms returns 2.0.
                return mediaPlayer.getCurrentPosition() / 1000;
            }
        } catch (Exception ex) {
            Logger.getInstance();
        }

        // Used when no player exists or reading its position throws.
        return positionMs / 1000;
    }

    public String getSource() {
        return source;
    }

    /**
     * Returns the "data" of the first "ressourceVideo" entry that gives a non-null source, or null
     * if none does. The path goes through ActivityProvider.resolvePath unless the entry has
     * external true and local false.
     */
    public static String extractSource(Map resources) {
        String source = null;

        if (resources != null) {
            ArrayList video = (ArrayList) resources.get("ressourceVideo");
            if (video != null) {
                Iterator it = video.iterator();
                while (it.hasNext()) {
                    Map map = (Map) it.next();

                    source = (String) map.get("data");

                    Object valueExternal = map.get("external");
                    Object valueLocal = map.get("local");

                    if (valueExternal == null || !(Boolean) valueExternal
                            || valueLocal == null || (Boolean) valueLocal) {
                        source = ActivityProvider.resolvePath(source);
                    }

                    if (source != null) {
                        break;
                    }
                }
            }
        }

        return source;
    }

    public void setSource(Map value) {
        String videoSource = extractSource(value);

        // A map with no source makes videoSource null, and equals then throws
        // NullPointerException. A changed source creates the widget first if it is missing and
        // then loads; the same source does nothing.
        if (!videoSource.equals(source)) {
            source = videoSource;

            if (videoView == null) {
                Runnable runnable = new VideoViewTask(this, 1);

                if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                    runnable.run();
                } else {
                    post(runnable);
                }
            }

            loadSource(source);
        }
    }

    public final void loadSource(String source) {
        SourceTask runnable = new SourceTask(this, 2, source);

        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            runnable.run();
        } else {
            post(runnable);
        }
    }

    public final Boolean isLooping() {
        Object loop = ((Map) data.get("properties")).get("isLoop");
        // A missing isLoop reads as false, but "properties" itself must be present.
        return (loop != null) ? (Boolean) loop : false;
    }

    @Override
    public final ResourceResult initialize(final ResourceManager manager, final String proxyId, final Map data) {
        super.initialize(manager, proxyId, data);

        // Only records the source; the method's result is null.
        source = extractSource((Map) data.get("resources"));

        return null;
    }

    @Override
    public void setMarkers(Map<String, Object> markers) {
        super.setMarkers(markers);
        ArrayList list = new ArrayList();
        Iterator it = this.markers.keySet().iterator();
        while (it.hasNext()) {
            String key = (String) it.next();
            List vector = new ArrayList();
            // Each pair holds the name and its marker value for the comparator; only the names are
            // kept after sorting.
            vector.add(key);
            vector.add(this.markers.get(key));
            list.add(vector);
        }
        Collections.sort(list, new IndexedComparator(14));

        // Sized with some slack above the number of pairs.
        ArrayList copy = new ArrayList((int)((list.size() + 5L) + list.size() / 10));
        Iterator xit = list.iterator();
        while (xit.hasNext()) {
            ArrayList value = (ArrayList) xit.next();
            copy.add(value.get(0));
        }
        markerNames = copy;
    }

    @Override
    public final void onFirstLayout() {
        if (videoView != null && pending) {
            loadSource(source);
        }
    }

    public final void playMedia(boolean force) {

        if (null != mediaPlayer) {
            playPending = false;
            if (!force) {
                // force skips starting the widget; the rate and the play event still apply.
                videoView.start();
            }
            // Rate is reapplied here because setRate changes speed only while the player is
            // playing.
            setRate(rate);
            ((ResourceManagerImpl) manager).runScript("window.core.triggerEvent('" + proxyId + "', 'OBJECT_PLAYED')", null);
        } else {
            playPending = true;
        }

        // Any earlier timer is cancelled so that at most one runs.
        if (null != progressTimer) {
            progressTimer.cancel();

            progressTimer = null;
        }
        // The progress timer starts only when markers or sync listeners exist, first after 50 ms
        // and then every 50 ms.
        if (markers.size() > 0 || getSyncable().listeners.size() > 0) {
            progressTimer = new Timer();

           progressTimer.schedule(new ProgressTimerTask(1, this), 50, 50);
        }
    }

    public final void stopMedia(boolean pause, Boolean onStop, Boolean canLoop) {
        if (videoView != null) {
            // videoView.pause() runs only when pause is false.
            if (!pause) videoView.pause();

            // onStop and canLoop are unboxed, so null throws NullPointerException once reached.
            // Without looping, the video rewinds to 0 and publishes 0 for time and markers; with
            // looping it keeps its position and raises OBJECT_END after OBJECT_STOPED.
            if (onStop) {
                if (!canLoop) {
                    videoView.seekTo(0);
                    positionMs = 0;
                }

                ((ResourceManagerImpl) manager).runScript("window.core.triggerEvent('" + proxyId + "', 'OBJECT_STOPED')", null);
                if (canLoop) {
                    ((ResourceManagerImpl) manager).runScript("window.core.triggerEvent('" + proxyId + "', 'OBJECT_END')", null);
                } else {
                    getSyncable().update("time", 0F, true, false);
                    getSyncable().update("markers", 0F, true, false);
                }
            } else {
                ((ResourceManagerImpl) manager).runScript("window.core.triggerEvent('" + proxyId + "', 'OBJECT_PAUSED')", null);
            }
        }

        // The timer is cancelled and dirty cleared even when no widget exists.
        if (null != progressTimer) {
            progressTimer.cancel();
            progressTimer = null;
        }

        getSyncable().dirty = false;
    }

    @Override
    public final void detachUpdates() {
        super.detachUpdates();

        Runnable runnable = new VideoViewTask(this, 0);

        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            runnable.run();
        } else {
            post(runnable);
        }
    }

    @Override
    public final RenderParams scaleWhenLaidOut(Map bounds) {
        RenderParams renderParams = super.scaleWhenLaidOut(bounds);

        if (renderParams != null && videoView != null && mediaPlayer != null) {
            float scale = videoView.getScaleX();
            // The largest scale at which the unscaled widget fits the bounds: a 500x500 widget at
            // scale 1 in 1000x800 bounds gives min(2, 1.6) = 1.6.
            float fullScale = Math.min(((Number) bounds.get("width")).floatValue() / (videoView.getWidth() / scale), ((Number) bounds.get("height")).floatValue() / (videoView.getHeight() / scale));

            Point offset = centerVideoPoint(mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight(), ((Number) bounds.get("width")).floatValue(), ((Number) bounds.get("height")).floatValue());

            final float x = videoView.getX();
            final float validateX = offset.x;
            final float y = videoView.getY();
            final float validateY = offset.y;

            // Compares floats exactly; the animation step and end task are added only when the
            // scale or position differs.
            if (scale != fullScale || x != validateX || y != validateY) {
                renderParams.endActions.add(new VideoViewTask(this, 3));
                renderParams.animations.add(new ScaleTranslateStep(this, x, validateX, y, validateY, scale, fullScale, 1));
            }
        }

        return renderParams;
    }

    @Override
    public final void scheduleUpdate() {
        super.scheduleUpdate();

        // Creates the widget once a source exists; the source loads only while firstLayoutPending
        // is clear.
        if (videoView == null && source != null) {
            Runnable runnable = new VideoViewTask(this, 1);

            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                runnable.run();
            } else {
                post(runnable);
            }
        }

        if (!firstLayoutPending) {
            loadSource(source);
        }
    }
}
