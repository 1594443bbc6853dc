/*
 * Wraps an Android MediaPlayer as a scripted sound object. load() creates the player and prepares
 * it asynchronously. onPrepared() resolves the start and end times from the data map and runs any
 * play() that was deferred. play(), stop() and onPlaybackEnded() move the state field through its
 * codes and fire JavaScript events through the V8Manager, and a 50 ms Timer task runs while
 * playing. setValue() maps 0–100 sync values onto seek time, volume and rate, and canApply()
 * publishes the position back as a percentage of the duration. fireMarkersBetween() turns child
 * data into marker events for each marker a seek crosses.
 */
package app.ui;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;

import app.bindings.Logger2;
import syncing.SyncController;
import app.notify.PscHelper;
import app.notify.TimeRangeHelper;
import comparators.SortComparator;
import app.sync.SyncTarget;
import app.sync.UnitsObserver;
import com.dratazo.sdk.core.ui.manager.V8Manager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.Timer;

public final class AudioPlayerView extends BaseRenderer implements SyncTarget, UnitsObserver, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {
    // 0 no source, 1 preparing, 2 prepared, 3 playing, 4 stopped, 5 ended
    public int state;
    public MediaPlayer player;
    /**
     * Current position in milliseconds; -1 means no position has been set yet, which onPrepared()
     * reads as "start at startTime".
     */
    public int positionMs;
    /**
     * Start of the sound in seconds, read from the data key "start" on each preparation; play()
     * and stop() rewind to it.
     */
    public float startTime;
    /**
     * End of the sound in seconds; -1 until onPrepared() fills it from the data key "end" or from
     * the track duration.
     */
    public float endTime;
    public float volume;
    /**
     * Bounds that setValue("volume") maps 0–100 onto; the defaults from clear() are 0 and 1.
     */
    public float maxVolume;
    public float minVolume;
    /**
     * Requested speed; it reaches the player only through applyPlaybackRate(), which needs a
     * playing state.
     */
    public float playbackRate;
    public Map observableUnits;
    /**
     * Keys of childData (marker times) sorted with SortComparator(3); entries may be Strings or
     * Numbers.
     */
    public ArrayList markers = new ArrayList();
    /**
     * Bounds that setValue("rate") maps 0–100 onto; the defaults from clear() are 0 and 2.
     */
    public float minRate;
    public float maxRate;
    /**
     * Speed last set on the player, or NaN when none has been set or setting it failed, so that
     * applyPlaybackRate() knows to try again.
     */
    public float appliedRate;
    public String source;
    public boolean looping;
    /**
     * True only when setDataSource succeeded in load(); a false value leaves the player in state
     * 0.
     */
    public boolean sourceReady;
    /**
     * Set when play() is called before preparation; onPrepared() then starts playback.
     */
    public boolean pendingPlay;
    public SyncController syncable;
    /**
     * Wall-clock time of the last seek made by setValue("time").
     */
    public long lastSeekTime;
    public Timer progressTimer;
    /**
     * Set by onDestroy() when it pauses a playing sound; onDetach() reads it, restarts the sound
     * and clears it.
     */
    public boolean resumeAfterBackground;

    public AudioPlayerView(Context context) {
        super(context);
        // Starts from the defaults that clear() sets: no position, the end read from the data or
        // the duration, full volume.
        clear();
    }

    /** The sound's file: the project's bundled asset for the url, else its downloaded copy. */
    public final void setSource(String url) {
        source = PscHelper.getProjectFile(url).getPath();
    }

    @Override
    public final void updateChildData(Map value) {
        // Inverts each entry: its "data" value becomes a key that maps back to the entry's key, so
        // a marker time can look up its child id. A non-empty map adds to the existing childData,
        // while a null or empty map resets it.
        if (value != null && value.size() > 0) {
            for (String key : (Set<String>) value.keySet()) {
                Map map = (Map) value.get(key);
                childData.put(map.get("data"), key);
            }
        } else {
            childData = new HashMap();
        }
        // The markers list is rebuilt from every childData key after either branch, so it always
        // matches the map.
        markers = new ArrayList(childData.keySet());
        Collections.sort(markers, new SortComparator(3));
    }

    public final void applyPlaybackRate() {
        // Speed can only change through PlaybackParams on API 23 or later, and only while the
        // player is prepared and playing (state 3).
        if (!isPlayerReady() || state != 3 || Build.VERSION.SDK_INT < 23) {
            return;
        }
        if (playbackRate <= 0.01f) {
            return;
        }
        // When no rate has been applied yet, 1.0 is the player's own default, so no call is made.
        if (Float.isNaN(appliedRate) && Math.abs(playbackRate - 1.0f) < 0.001f) {
            return;
        }
        // Skips the call when the same rate, within 0.001, is already in effect.
        if (!Float.isNaN(appliedRate) && Math.abs(appliedRate - playbackRate) < 0.001f) {
            return;
        }
        try {
            PlaybackParams params = player.getPlaybackParams();
            params = params.setSpeed(playbackRate);
            player.setPlaybackParams(params);
            appliedRate = playbackRate;
        } catch (Exception ignored) {
            Logger2.getInstance();
            // Resets to NaN so the next call tries the rate again.
            appliedRate = Float.NaN;
        }
    }

    public final void onPlaybackEnded() {
        // Only a playing (3) or stopped (4) sound can end; in any other state the method returns
        // without firing events.
        if (state != 3 && state != 4) {
            return;
        }

        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }

        if (player != null && player.isPlaying()) {
            player.pause();
        }

        // Parks the position at the end, e.g. an endTime of 12.5 s gives 12500 ms, so the
        // canApply() call below publishes the end percentage.
        positionMs = (int) (endTime * 1000);
        state = 5;
        getSyncable().state = 0;
        canApply(true, false);

        // Scripts receive OBJECT_STOPED and then OBJECT_END, in that order, and then the unit
        // notification.
        String str = "window.core.triggerEvent('" + proxyId + "', 'OBJECT_STOPED')";
        ((V8Manager) manager).evaluateScript(str, null);

        str = "window.core.triggerEvent('" + proxyId + "', 'OBJECT_END')";
        ((V8Manager) manager).evaluateScript(str, null);

        notifyUnits();
    }

    public final void fireMarkersBetween(int newPos, int prevPos, boolean silent) {
        // Both positions are in milliseconds; a seek backwards walks the markers from last to
        // first.
        boolean backward = newPos < prevPos;

        // Walk the markers in the direction of the seek
        if (backward) {
            // The list is reversed in place and reversed back after the loop, so the shared sorted
            // order is restored before returning.
            Collections.reverse(markers);
        }

        for (Object marker : markers) {
            Number number = null;
            // A String key is parsed as seconds and a Number is used as it is; any other key is
            // skipped.
            if (marker instanceof String) number = Float.parseFloat((String) marker);
            else if (marker instanceof Number) number = (Number) marker;
            if (number == null) continue;
            // Seconds to milliseconds, e.g. a marker at 2.5 becomes 2500.
            long markerMs = (long) (number.doubleValue() * 1000);
            int totalMs = player.getDuration();
            // Checks the marker against the span between the two positions on a track of totalMs;
            // the last argument is -1 when looping and 0 otherwise.
            boolean inRange = TimeRangeHelper.isValueInRange(markerMs, newPos, (long) prevPos, totalMs, looping ? -1 : 0);

            if (inRange) {

                // childData maps the marker back to the child key that is sent with the MARKER
                // event.
                String id = (String) childData.get(marker);

                String f = "window.core.triggerEvent('" + proxyId + "', 'MARKER', ['" + id + "'])";
                ((V8Manager) manager).evaluateScript(f, null);

                if (markers.size() > 1) {
                    int index = markers.indexOf(marker);
                    // In a backward walk the list is reversed, so the index is mirrored back to
                    // its sorted position.
                    if (backward) index = markers.size() - 1 - index;
                    // The marker's percentage in sorted order, e.g. with 5 markers, index 2 gives
                    // 100 * 2 / 4 = 50. It needs more than one marker to avoid dividing by zero.
                    float val2 = 100f * index / (markers.size() - 1);
                    getSyncable().publish("markers", val2, silent, false);
                }

            }
        }

        if (backward) {
            Collections.reverse(markers);
        }
    }

    public final boolean isPlayerReady() {
        // States 0 (no source) and 1 (preparing) count as not ready; states 2 to 5 count as ready.
        return player != null && state != 0 && state != 1;
    }

    public final void notifyUnits() {
        // Scripts are only told about unit changes once setObservableUnits() has supplied a map.
        boolean a = observableUnits != null;
        if (a) {
            String str = "window.core.triggerFunction('" + proxyId + "', 'notifyUnits')";
            ((V8Manager) manager).evaluateScript(str, null);
        }
    }

    public final void play() {
        if (!isPlayerReady()) {
            // Player not ready yet — defer until onPrepared
            pendingPlay = true;
            return;
        }
        // A call while already playing does nothing, so a second timer is never started.
        if (state == 3) {
            return;
        }

        // After the end (state 5), playback restarts from startTime, e.g. 1.5 s seeks to 1500 ms.
        if (state == 5) {
            positionMs = (int) (startTime * 1000);
            if (player != null) {
                player.seekTo(positionMs);
            }
        }

        state = 3;
        pendingPlay = false;
        player.start();
        // The rate is applied after start() and after state becomes 3, because applyPlaybackRate()
        // returns early in any other state.
        applyPlaybackRate();
        notifyUnits();

        String str = "window.core.triggerEvent('" + proxyId + "', 'OBJECT_PLAYED')";
        ((V8Manager) manager).evaluateScript(str, null);

        // Any earlier timer is cancelled so that only one progress task runs; the new task first
        // fires after 50 ms and then every 50 ms.
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
        progressTimer = new Timer();
        progressTimer.schedule(new PlaybackTimerTask(this, 0), 50, 50);
    }

    public final void setLooping(Boolean value) {
        // A null value counts as false.
        if (value == null) {
            value = false;
        }
        looping = value;
    }

    /**
     * These bounds are read only by setValue(), so changing them does not alter the volume or rate
     * already applied. The value must not be null.
     */
    public final void setMaxRate(Number value) {
        maxRate = value.floatValue();
    }

    public final void setMaxVolume(Number value) {
        maxVolume = value.floatValue();
    }

    public final void setMinRate(Number value) {
        minRate = value.floatValue();
    }

    public final void setMinVolume(Number value) {
        minVolume = value.floatValue();
    }

    public final void setPosition(Number value) {
        // The value is in seconds. It is stored even before preparation so that onPrepared() can
        // seek to it. Markers fire, silently, only when the player is ready.
        int prevPos = positionMs;
        positionMs = (int) (value.floatValue() * 1000);
        if (isPlayerReady()) {
            player.seekTo(positionMs);
            fireMarkersBetween(positionMs, prevPos, true);
        }
    }

    public final void setVolume(Number value) {
        volume = value.floatValue();
        if (isPlayerReady()) {
            // Both channels get the same volume; before preparation the value is only stored, and
            // onPrepared() applies it.
            player.setVolume(volume, volume);
        }
    }

    public final void stop(Boolean pauseBySlide) {
        if (isPlayerReady()) {
            // Only a playing or stopped sound is rewound to startTime; a sound that is already
            // stopped is seeked again and fires OBJECT_STOPED again.
            if (state == 3 || state == 4) {

                if (state == 3) {
                    player.pause();
                }

                positionMs = (int) (startTime * 1000);
                player.seekTo(positionMs);

                String str = "window.core.triggerEvent('" + proxyId + "', 'OBJECT_STOPED')";
                ((V8Manager) manager).evaluateScript(str, null);

                state = 4;
                notifyUnits();

                // Time and markers are published as 0, silently, to match the rewound position.
                getSyncable().publish("time", 0, true, false);
                getSyncable().publish("markers", 0, true, false);

            }
        }


        // The timer and the sync state are reset whatever state the player is in.
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
        getSyncable().state = 0;
    }

    @Override
    public final void clear() {
        // The player is stopped and released only when a source was set; the defaults below are
        // restored in every case.
        unload();
        if (source != null) {
            stop(false);
            if (player != null) {
                if (state != 0 && state != 1) {
                    // MediaPlayer.stop() is called only on a prepared player, never while it is
                    // idle or still preparing.
                    player.stop();
                }
                // The listeners are removed before release so that no late onPrepared() or
                // onCompletion() reaches this view.
                player.setOnPreparedListener(null);
                player.setOnCompletionListener(null);
                player.reset();
                player.release();
                player = null;
                appliedRate = Float.NaN;
                state = 0;
            }
        }
        // Position -1 and endTime -1 mark values as unset, for onPrepared() to resolve.
        positionMs = -1;
        startTime = 0;
        endTime = -1;
        volume = 1.0f;
        playbackRate = 1.0f;
        maxVolume = 1.0f;
        minVolume = 0.0f;
        maxRate = 2.0f;
        minRate = 0.0f;
        appliedRate = Float.NaN;
    }

    @Override
    public final SyncController getSyncable() {
        // Created lazily on first use and reused after that.
        if (syncable == null) {
            syncable = new SyncController(this);
        }
        return syncable;
    }

    @Override
    public final void onDetach() {
        // Restarts the sound that onDestroy() paused and applies the rate again;
        // applyPlaybackRate() only acts if the state is still 3.
        if (player != null && resumeAfterBackground) {
            player.start();
            applyPlaybackRate();
            resumeAfterBackground = false;
        }
    }

    @Override
    public final void load() {
        super.load();
        // A player is built only when a source exists and none is alive; clear() sets it to null
        // so that a later load() builds a new one.
        if (source != null && player == null) {
            player = new MediaPlayer();
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            appliedRate = Float.NaN;
            sourceReady = false;
            try {
                Uri mp3 = Uri.parse(source);
                // A string without a URI scheme is used as a plain file path; anything with a
                // scheme goes through the Context-based overload.
                if (mp3.getScheme() == null) {
                    player.setDataSource(source);
                } else {
                    player.setDataSource(getContext(), mp3);
                }
                sourceReady = true;
            } catch (Exception ignored) {
                Logger2.getInstance();
            }
            if (player != null) {
                // A failed data source leaves state 0, so isPlayerReady() stays false and play()
                // only sets pendingPlay.
                if (!sourceReady) {
                    state = 0;
                } else {
                    state = 1;
                    player.setOnPreparedListener(this);
                    player.setOnCompletionListener(this);
                    // Preparation runs asynchronously; onPrepared() later moves the state to 2.
                    player.prepareAsync();
                }
            }
        }
    }

    @Override
    public final void setValue(String unit, float value, boolean silent) {
        getSyncable().beginUpdate();
        // The incoming value is a percentage and is clamped to 0–100 for time, volume and rate.
        float clamped = Math.max(Math.min(value, 100f), 0f);
        if (unit.equals("time") && isPlayerReady()) {
            // For example, 25 on a 200000 ms track seeks to 50000 ms.
            int posTime = Math.round(clamped * player.getDuration() / 100.0f);
            lastSeekTime = System.currentTimeMillis();
            player.seekTo(posTime);
        } else if (unit.equals("markers") && !markers.isEmpty()) {
            // Uses the unclamped value and then bounds the index, e.g. 5 markers and 60 give
            // round(2.4) = 2.
            int index = Math.round(value * (markers.size() - 1) / 100f);
            index = Math.max(0, index);
            index = Math.min(markers.size() - 1, index);
            Number newValue = (Number) markers.get(index);
        } else if (unit.equals("volume")) {
            float range = maxVolume - minVolume;
            // For example, 50 with bounds 0–1 gives a volume of 0.5.
            float result = minVolume + (range * clamped / 100f);
            setVolume(result);
        } else if (unit.equals("rate")) {
            float range = maxRate - minRate;
            // For example, 50 with bounds 0–2 gives a rate of 1.0; it is applied at once only
            // while playing, and otherwise on the next play().
            playbackRate = minRate + (range * clamped / 100f);
            if (state == 3) {
                applyPlaybackRate();
            }
        }
        if (state != 3) {
            getSyncable().state = 0;
        }
    }

    @Override
    public final void onDestroy() {
        // A true "bgAudio" in data keeps the sound playing; otherwise a playing sound is paused
        // and flagged so that onDetach() resumes it.
        boolean keepAlive = data.containsKey("bgAudio") && (Boolean) data.get("bgAudio");
        if (!keepAlive && player != null && player.isPlaying()) {
            resumeAfterBackground = true;
            player.pause();
        }
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        onPlaybackEnded();
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        state = 2;

        // endTime is resolved only once. A positive "end" in data (in seconds) is used first,
        // otherwise the duration, e.g. 90000 ms becomes 90 s.
        if (endTime == -1) {
            Object val = data.get("end");
            endTime = (val instanceof Number && ((Number) val).floatValue() > 0) ? ((Number) val).floatValue() : mediaPlayer.getDuration() / 1000f;
        }

        // startTime is read again from "start" on each preparation and defaults to 0.
        startTime = 0;
        Object val = data.get("start");
        if (val instanceof Number) {
            startTime = ((Number) val).floatValue();
        }

        notifyUnits();
        // A position set before preparation is kept; -1 seeks to startTime. The stored volume is
        // then applied.
        setPosition(positionMs == -1 ? startTime : positionMs / 1000.0f);
        setVolume(volume);

        // Looping is only switched on here; a false flag leaves the player's looping setting as it
        // is.
        if (looping) mediaPlayer.setLooping(true);
        // Runs the play() that was requested while the player was not yet ready.
        if (pendingPlay) {
            play();
        }
    }

    @Override
    public final void setObservableUnits(Map value) {
        observableUnits = value;
    }

    @Override
    public final boolean canApply(boolean silent, boolean force) {
        // Publishes the position as a percentage of the duration, e.g. 30000 ms of 120000 ms gives
        // 25; returns false when there is no player.
        return player != null && getSyncable().publish("time", (float) (100 * positionMs) / (float) player.getDuration(), silent, force);
    }
}
