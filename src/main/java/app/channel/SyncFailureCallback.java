/*
 * Resumes a deferred sync once the default channel's sync ends. Success and failure alike clear
 * the waiting channel's syncing flag and run doSynchronize for it, so a failed default sync never
 * blocks it.
 */
package app.channel;

import com.dratazo.sdk.external.PSCChannel;
import com.dratazo.sdk.external.PSCException;

public final class SyncFailureCallback extends PSCChannel.PSCChannelCompleteCallback
{
    public final SyncTask task;
    
    public SyncFailureCallback(final SyncTask task) {
        this.task = task;
    }
    
    @Override
    public final void onComplete(final Object o) {
        final SyncTask task = this.task;
        task.channel.syncing = false;
        SuiteChannel.doSynchronize(task.channel, task.callback, task.silent);
    }
    
    @Override
    public final void onError(final PSCException ex) {
        final SyncTask task = this.task;
        task.channel.syncing = false;
        SuiteChannel.doSynchronize(task.channel, task.callback, task.silent);
    }
}
