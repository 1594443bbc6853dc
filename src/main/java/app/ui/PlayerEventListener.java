/*
 * Listens to ExoPlayer callbacks for a VideoPlayerView and turns them into owner state changes and
 * script events. It fires OBJECT_PLAYED and OBJECT_PAUSED when playing changes, does one-time
 * setup on the first ready state, runs a full stop on the ended state, and tracks the position
 * after discontinuities. It reads and writes the owner's fields directly, including progressTask,
 * resumeAfterStop and sourceReady.
 */
package app.ui;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import android.os.Handler;

import java.util.List;

import app.bindings.Logger2;
import com.dratazo.sdk.core.ui.manager.ScriptManager;

public final class PlayerEventListener implements Player.Listener {
    public final VideoPlayerView owner;

    public PlayerEventListener(VideoPlayerView owner) {
        this.owner = owner;
    }





    @Override
    public final void onIsPlayingChanged(boolean playing) {
        Handler handler = owner.handler;
        if (playing) {
            // The progress task is only needed when markers or sync targets exist; it is created
            // once and re-posted after removeCallbacks, so only one copy is ever queued.
            if (owner.markers.size() > 0 || owner.getSyncable().targets.size() > 0) {
                if (owner.player != null) {
                    Logger2.a().getClass();
                    if (owner.progressTask == null) {
                        owner.progressTask = new PlayerRunnable(owner, 1);
                    }
                }
                PlayerRunnable pRun = owner.progressTask;
                if (pRun != null) {
                    handler.removeCallbacks(pRun);
                    handler.post(owner.progressTask);
                }
            }
            String script = "window.core.triggerEvent('" + owner.proxyId + "', 'OBJECT_PLAYED')";
            ((ScriptManager) owner.manager).evaluateScript(script, null);
        } else {
            PlayerRunnable pRun2 = owner.progressTask;
            if (pRun2 != null) {
                handler.removeCallbacks(pRun2);
            }
            // A not-playing change caused by stop with stopApp true clears the flag and fires no
            // pause event.
            if (owner.resumeAfterStop) {
                owner.resumeAfterStop = false;
                return;
            }
            ExoPlayer player = owner.player;
            // State 4 is Player.STATE_ENDED; the ended path reports through stop instead, so no
            // pause event is sent here.
            if (player != null && player.getPlaybackState() == 4) {
                return;
            }
            String script2 = "window.core.triggerEvent('" + owner.proxyId + "', 'OBJECT_PAUSED')";
            ((ScriptManager) owner.manager).evaluateScript(script2, null);
        }
    }










    @Override
    public final void onPlaybackStateChanged(int state) {
        // State 3 is Player.STATE_READY; sourceReady limits this setup to the first time, applying
        // the stored position, volume, rate and loop mode to the player.
        if (state == 3 && !owner.sourceReady) {
            owner.sourceReady = true;
            int n = owner.positionMs;
            // positionMs is in milliseconds while setPosition takes seconds; -1 means no stored
            // position and starts at 0, e.g. 12500 becomes 12.5 (the fraction is kept).
            owner.setPosition(n == -1 ? 0 : n / 1000.0f);
            owner.setVolume(owner.volume);
            owner.setRate(owner.rate);
            // Repeat mode 1 is Player.REPEAT_MODE_ONE, and 0 is REPEAT_MODE_OFF.
            if (owner.isLooping()) {
                owner.player.setRepeatMode(1);
            } else {
                owner.player.setRepeatMode(0);
            }
            // Starts playback that was requested before the player was ready.
            if (owner.pendingStart || owner.playRequested) {
                owner.startPlayback();
            }
            if (owner.markers.size() <= 0 && owner.getSyncable().targets.size() <= 0) {
                Logger2.a().getClass();
                return;
            }
            Logger2.a().getClass();
            if (owner.player != null) {
                Logger2.a().getClass();
                if (owner.progressTask == null) {
                    owner.progressTask = new PlayerRunnable(owner, 1);
                }
            }
            ExoPlayer playerObj2 = owner.player;
            // Posts the progress task only if already playing; otherwise onIsPlayingChanged posts
            // it when playback begins.
            if (playerObj2 != null && playerObj2.isPlaying()) {
                Handler handler2 = owner.handler;
                PlayerRunnable pRun3 = owner.progressTask;
                if (pRun3 != null) {
                    handler2.removeCallbacks(pRun3);
                    handler2.post(owner.progressTask);
                    return;
                }
            }
        } else if (state == 4) {
            // With both flags true, stop fires OBJECT_STOPED and OBJECT_END and keeps the
            // position.
            Boolean bool2 = Boolean.TRUE;
            owner.stop(bool2, bool2);
        }
    }

    @Override
    public final void onPlayerError(PlaybackException error) {
        Logger2.a().getClass();
    }



    @Override
    public final void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        VideoPlayerView v = owner;
        ExoPlayer player = v.player;
        if (player != null) {
            // Keeps positionMs in step after seeks and jumps, truncated to int milliseconds.
            v.positionMs = (int) player.getCurrentPosition();
        }
    }









}
