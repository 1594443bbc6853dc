/*
 * Completion callback for the channel synchronize that ChannelSwitchTask starts when a channel has
 * no stored first-connection date. Both outcomes refresh ThemeColors for the channel and then
 * schedule a background task with a delay argument of 500. Only success also makes the channel
 * current and records its sync time.
 */
package channel2;

import androidx.camera.core.impl.DeferredAction;

import com.dratazo.sdk.external.PSCChannel;
import com.dratazo.sdk.external.PSCException;
import com.dratazo.sdk.external.PSCHelper;
import com.dratazo.sdk.external.PSCViewer;

import launch.LaunchState;
import app.media.ChannelSync;
import theme.ThemeColors;

public final class ChannelSwitchCallback extends PSCChannel.PSCChannelCompleteCallback {

    public final PSCChannel channel;
    public final LaunchState listener;

    @Override
    public final void onComplete(Object data) {
        PSCViewer.getInstance().setCurrentChannel(channel);
        ChannelSync.getInstance().recordChannelTime();
        ThemeColors.getInstance().update(channel);
        // Mode 2 falls to the default branch of ChannelSwitchTask.run, which passes the channel to
        // listener.onChannelReady.
        PSCHelper.THREAD().runOnBackgroundThread(
            new ChannelSwitchTask(listener, channel, 2),
            500L
        );
    }

    @Override
    public final void onError(PSCException exception) {
        // On failure the channel is not made current and no sync time is recorded; the exception
        // goes to the deferred action together with the listener and channel.
        ThemeColors.getInstance().update(channel);
        PSCHelper.THREAD().runOnBackgroundThread(
            new DeferredAction(listener, channel, exception, 21),
            500L
        );
    }

    public ChannelSwitchCallback(PSCChannel channel, LaunchState listener) {
        this.channel = channel;
        this.listener = listener;
    }
}
