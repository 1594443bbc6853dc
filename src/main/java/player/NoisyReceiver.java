/*
 * Reacts only to ACTION_AUDIO_BECOMING_NOISY broadcasts. Instead of acting in onReceive, it posts
 * a task to the given handler. The posted Runnable is given this receiver, through which it
 * reaches manager and listener.
 */
package player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import launch.ActivityLaunchBuilder;

// Pauses playback when audio is about to become noisy (headphones unplugged). The pause is
// posted to the player's handler and done only while the receiver is still registered.
public class NoisyReceiver extends BroadcastReceiver {
    public final ActivityLaunchBuilder manager;
    public final Listener listener;
    public final Handler handler;

    // The player the pause goes to.
    public static class Listener {
        public AppPlayer player;
    }

    public NoisyReceiver(ActivityLaunchBuilder manager, Listener listener, Handler handler) {
        this.manager = manager;
        this.listener = listener;
        this.handler = handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other intent action is ignored.
        if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
            // Posting moves the work off onReceive and onto the handler's thread, so the player is
            // touched from that thread.
            handler.post(new app.multi.Runnable(this, 21));
        }
    }
}
