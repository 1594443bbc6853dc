/*
 * Background step of a channel sync. It claims the channel's syncing flag, then takes one of two
 * paths. If this is the default channel or no default exists, it goes straight to doSynchronize.
 * Otherwise it posts Start and syncs the default channel first, and SyncFailureCallback continues
 * with this channel afterwards.
 */
package app.channel;

import com.dratazo.sdk.external.PSCChannel;
import com.dratazo.sdk.external.PSCViewer;

import app.notify.ThreadHelper;

import viewer.ChannelSyncTask;
import viewer.ChannelSyncEvent;
import viewer.DelegateRegistry;

public final class SyncTask implements Runnable
{
    public final PSCChannel.PSCChannelCompleteCallback callback;
    public final SuiteChannel channel;
    public final boolean silent;
    
    public SyncTask(final SuiteChannel channel, final boolean silent, final PSCChannel.PSCChannelCompleteCallback callback) {
        this.channel = channel;
        this.silent = silent;
        this.callback = callback;
    }
    
    @Override
    public final void run() {
        if (!this.channel.syncing) {
            final SuiteChannel channel = this.channel;
            channel.syncing = true;
            final PSCChannel defaultChannel = PSCViewer.getInstance().getDefaultChannel();
            if (channel.isDefault() || defaultChannel == null) {
                final SuiteChannel channel2 = this.channel;
                // The flag is released here because doSynchronize proceeds only when it is false,
                // and that method sets it again itself.
                channel2.syncing = false;
                if (!this.silent) {
                    ThreadHelper.runOnMainThread(new ChannelSyncTask(DelegateRegistry.getInstance(), ChannelSyncEvent.Start, channel2, null));
                }
                SuiteChannel.doSynchronize(this.channel, this.callback, this.silent);
            }
            else {
                // The flag stays set while the default channel syncs, so repeated requests for
                // this channel are ignored until SyncFailureCallback releases it.
                if (!this.silent) {
                    ThreadHelper.runOnMainThread(new ChannelSyncTask(DelegateRegistry.getInstance(), ChannelSyncEvent.Start, this.channel, null));
                }
                // The default channel is synchronized first, then this one
                defaultChannel.synchronize(new SyncFailureCallback(this), true);
            }
        }
    }
}
