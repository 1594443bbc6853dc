/*
 * Extends ForwardingPlayer around a newly built ExoPlayer, so Player calls made on this object go
 * to that player. Beside it sit the app's own state: the audio session, silence skipping, current
 * cues and the last command message. Listeners keeps its own list and also registers any
 * Player.Listener through addListener. The thread check compares the caller's looper with the
 * application looper. stopPlayback saves the position in microseconds before stopping.
 */
package player;

import android.content.Context;
import android.os.Looper;
import androidx.media3.common.ForwardingPlayer;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import java.util.concurrent.CopyOnWriteArrayList;
import lists.ListSnapshot;
import media.PlayerBuilder;
import messages.JsMessage;
import sessions.AudioSessionHolder;

// The app's media player: a Media3 player built from the builder's context, with the state the
// app keeps beside it (audio session, silence skipping, current cues, listeners).
public class AppPlayer extends ForwardingPlayer {
    public final Context context;
    public final AudioSessionHolder audioState = new AudioSessionHolder();
    public final Listeners listeners = new Listeners();
    public final PlaybackInfo playbackInfo = new PlaybackInfo();
    public boolean silenceSkipping;
    public ListSnapshot currentCues = ListSnapshot.EMPTY;
    // The last command message received (sent on to the listeners as event 25).
    public w2.CommandMessage lastMessage;
    // The player's event collector: gives event times and sends events to its listeners.
    public final camera.CameraSession analytics = new camera.CameraSession();

    // Position of the player when playback was last stopped.
    public static class PlaybackInfo {
        public long positionUs;
    }

    // The listeners of the player; events are numbered, event 23 is a change of silence skipping.
    public class Listeners {
        /**
         * Copy-on-write, so sendEvent can iterate while listeners are added from another thread.
         */
        public final CopyOnWriteArrayList<Object> items = new CopyOnWriteArrayList<>();

        public void add(Object listener) {
            items.add(listener);
            if (listener instanceof Player.Listener) {
                // Player.Listener objects also get the player's own callbacks; other objects only
                // sit in the list.
                addListener((Player.Listener) listener);
            }
        }

        public void sendEvent(int event, Object payload) {
            for (Object listener : items) {
                // Only event 23 is delivered, and its payload must be a BoolListenerEvent or the
                // cast throws.
                if (event == 23 && listener instanceof Player.Listener) {
                    ((Player.Listener) listener).onSkipSilenceEnabledChanged(((BoolListenerEvent) payload).value);
                }
            }
        }
    }

    public AppPlayer(PlayerBuilder builder) {
        super(new ExoPlayer.Builder(builder.context).build());
        this.context = builder.context;
    }

    public void setMediaItem(JsMessage item) {
        // Builds a MediaItem from the message's uri and hands it to the wrapped player, replacing
        // the current item.
        setMediaItem(MediaItem.fromUri(item.uri));
    }

    // The player may only be used from the thread it was made on.
    public void verifyThread() {
        // getApplicationLooper is the looper the player belongs to; a call from any other thread
        // fails at once.
        if (Looper.myLooper() != getApplicationLooper()) {
            throw new IllegalStateException("Player is accessed on the wrong thread.");
        }
    }

    public void updatePlayWhenReady(int reason, boolean playWhenReady) {
        setPlayWhenReady(playWhenReady);
    }

    // Stops playback (the error, when given, is not reported further) and records the position.
    public void stopPlayback(Exception error) {
        // getCurrentPosition is in milliseconds, so multiplying by 1000 gives microseconds, e.g.
        // 2500 ms is stored as 2500000.
        playbackInfo.positionUs = getCurrentPosition() * 1000L;
        stop();
    }
}
