/*
 * Watches playback state changes and closes the activity once playback reaches STATE_ENDED.
 */
package listeners;

import androidx.media3.common.Player;

import com.dratazo.sdk.core.ui.activity.video.PSCExoVideoViewActivity;

// Listener of the full screen video player: when the video has played to its end, the activity
// closes and returns the position to its caller.
public class PlayerListener implements Player.Listener {

    public final PSCExoVideoViewActivity activity;

    public PlayerListener(PSCExoVideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        // Only the ended state closes the activity; idle, buffering and ready states leave it
        // open.
        if (playbackState == Player.STATE_ENDED) {
            activity.closeWithResult();
        }
    }
}
