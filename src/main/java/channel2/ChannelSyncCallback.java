/*
 * Completion callback for the periodic resync that ChannelTask mode 0 starts. On success it makes
 * the channel current, records the sync time and refreshes ThemeColors. It then queues a mode 1
 * ChannelTask that compares the channel's publications with the saved snapshot; errors are
 * ignored.
 */
package channel2;

import com.dratazo.sdk.external.PSCChannel;
import com.dratazo.sdk.external.PSCException;
import com.dratazo.sdk.external.PSCHelper;
import com.dratazo.sdk.external.PSCViewer;

import app.media.ChannelSync;
import theme.ThemeColors;

public final class ChannelSyncCallback extends PSCChannel.PSCChannelCompleteCallback {

    public final PSCChannel channel;
    public final PublicationSnapshot state;

    @Override
    public final void onComplete(Object data) {
        PSCViewer.getInstance().setCurrentChannel(channel);
        ChannelSync.getInstance().recordChannelTime();
        ThemeColors.getInstance().update(channel);
        PSCHelper.THREAD().runOnBackgroundThread(
            new ChannelTask(state, channel)
        );
    }

    @Override
    public final void onError(PSCException exception) {
    }

    public ChannelSyncCallback(PSCChannel channel, PublicationSnapshot state) {
        this.channel = channel;
        this.state = state;
    }
}
