/*
 * Ends one channel synchronization, on success or on error. It first clears the channel's syncing
 * flag so a later sync can start. Unless events are skipped, it posts a Finish or Error
 * ChannelSyncTask to the main thread. It then forwards the result to the caller's callback when
 * one was given.
 */
package app.channel;

import com.dratazo.sdk.external.PSCChannel;
import com.dratazo.sdk.external.PSCException;

import app.notify.ThreadHelper;

import viewer.ChannelSyncTask;
import viewer.ChannelSyncEvent;
import viewer.DelegateRegistry;

public final class SyncCompleteCallback extends PSCChannel.PSCChannelCompleteCallback
{
    public final PSCChannel.PSCChannelCompleteCallback callback;
    public final SuiteChannel channel2;
    public final SuiteChannel channel;
    /**
     * Mirrors SyncTask's silent flag, so a default channel synced ahead of another channel posts
     * no events of its own.
     */
    public final Boolean skipEvents;
    
    public SyncCompleteCallback(final SuiteChannel channel2, final Boolean skipEvents, final SuiteChannel channel3, final PSCChannel.PSCChannelCompleteCallback callback) {
        this.channel2 = channel2;
        this.skipEvents = skipEvents;
        this.channel = channel3;
        this.callback = callback;
    }
    
    @Override
    public final void onComplete(final Object o) {
        // The flag is cleared before events are posted and before the caller's callback runs, so
        // either of them may start a new sync.
        this.channel2.syncing = false;
        if (!this.skipEvents) {
            ThreadHelper.runOnMainThread(new ChannelSyncTask(DelegateRegistry.getInstance(), ChannelSyncEvent.Finish, this.channel, null));
        }
        final PSCChannel.PSCChannelCompleteCallback callback = this.callback;
        if (callback != null) {
            callback.onComplete(o);
        }
    }
    
    @Override
    public final void onError(final PSCException e) {
        this.channel2.syncing = false;
        if (!this.skipEvents) {
            ThreadHelper.runOnMainThread(new ChannelSyncTask(DelegateRegistry.getInstance(), ChannelSyncEvent.Error, this.channel, e));
        }
        final PSCChannel.PSCChannelCompleteCallback callback = this.callback;
        if (callback != null) {
            callback.onError(e);
        }
    }
}
