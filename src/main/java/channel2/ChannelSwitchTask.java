/*
 * Runnable that switches the viewer to a channel and then tells a LaunchState listener that the
 * channel is ready. Mode 0 does the switch: it cancels downloads of the channel being left and
 * sets the new channel current. It then synchronizes the channel first when no first-connection
 * date is stored, or otherwise schedules mode 1 directly. Modes 1 and 2 only call
 * listener.onChannelReady; ChannelSwitchCallback schedules mode 2 after a successful sync.
 */
package channel2;

import android.content.SharedPreferences;

import bindings.Prefs;

import com.dratazo.sdk.external.PSCChannel;
import com.dratazo.sdk.external.PSCHelper;
import com.dratazo.sdk.external.PSCPublication;
import com.dratazo.sdk.external.PSCViewer;

import launch.LaunchState;
import registry.ChannelRegistry;
import app.media.ChannelSync;
import theme.ThemeColors;

public final class ChannelSwitchTask implements Runnable {

    public final int mode;
    public final PSCChannel channel;
    public final LaunchState listener;

    /**
     * Builds a mode 0 task, which starts a switch.
     */
    public ChannelSwitchTask(PSCChannel channel, LaunchState listener) {
        this.mode = 0;
        this.channel = channel;
        this.listener = listener;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                PSCViewer.getInstance();
                // This is read before setCurrentChannel below, so it is the channel being left.
                PSCChannel previous = (PSCChannel) ChannelRegistry.getInstance().current;
                ChannelSync.getInstance();
                PSCChannel nextChannel = channel;
                long firstConnectionDate;
                if (nextChannel != null) {
                    String id = nextChannel.getId();
                    SharedPreferences preferences = Prefs.preferences;
                    // The preference keyed by channel id holds the first-connection date; 0, from
                    // an absent key or missing preferences, marks a channel never connected.
                    firstConnectionDate = preferences != null ? preferences.getLong(id, 0L) : 0L;
                } else {
                    // With no target channel, the date is looked up for the registry's current
                    // channel instead.
                    PSCViewer.getInstance();
                    PSCChannel current = (PSCChannel) ChannelRegistry.getInstance().current;
                    String id = current != null ? current.getId() : null;
                    if (id != null) {
                        SharedPreferences preferences = Prefs.preferences;
                        firstConnectionDate = preferences != null ? preferences.getLong(id, 0L) : 0L;
                    } else {
                        firstConnectionDate = 0L;
                    }
                }
                boolean isFirstConnection = firstConnectionDate == 0L;

                // Downloads are cancelled only when a channel is actually left, meaning a null
                // target or a different channel, never when the same one is selected again.
                if (previous != null && (nextChannel == null || !previous.isEqual(nextChannel))) {
                    for (PSCPublication publication : previous.getPublications()) {
                        publication.cancelDownload();
                    }
                }

                PSCViewer.getInstance().setCurrentChannel(nextChannel);
                // A null target is still set current above, but it skips synchronize and reaches
                // onChannelReady(null) through mode 1.
                if (nextChannel != null && isFirstConnection) {
                    nextChannel.synchronize(
                        new ChannelSwitchCallback(nextChannel, listener),
                        true
                    );
                } else {
                    ThemeColors.getInstance().update(nextChannel);
                    PSCHelper.THREAD().runOnBackgroundThread(
                        new ChannelSwitchTask(listener, nextChannel, 1),
                        500L
                    );
                }
                return;
            }
            case 1:
                listener.onChannelReady(channel);
                return;
            default:
                listener.onChannelReady(channel);
                return;
        }
    }

    /**
     * Constructor that takes a mode; its argument order differs from the mode 0 constructor.
     */
    public ChannelSwitchTask(LaunchState listener, PSCChannel channel, int mode) {
        this.mode = mode;
        this.listener = listener;
        this.channel = channel;
    }
}
