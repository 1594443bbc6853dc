/*
 * run() looks up the current channel, asks it to synchronize, and maps each outcome onto the
 * wrapper: onRefreshed on completion, onError on failure or when no channel is open.
 */
package jobs;

import com.dratazo.sdk.external.PSCChannel;
import com.dratazo.sdk.external.PSCException;

import app.publication3.DownloadCallbackWrapper;
import app.publication3.PublicationItem;
import registry.ChannelRegistry;

// Refreshes the current channel (and so its publications' models) before a publication download
// starts; the files themselves download through DispatchRunnable kind 5.
public class DownloadJob implements Runnable {

    public PublicationItem item;

    public DownloadCallbackWrapper wrapper;

    public DownloadJob(PublicationItem item, DownloadCallbackWrapper wrapper) {
        this.item = item;
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        // The channel is read when run() executes, not when the job is built, so it reflects any
        // channel change in between.
        PSCChannel channel = (PSCChannel) ChannelRegistry.getInstance().current;
        if (channel == null) {
            // Without a channel, nothing is synchronized; the wrapper gets a NotAllowed error and
            // run() returns.
            wrapper.onError(new PSCException(PSCException.PSCExceptionType.NotAllowed));
            return;
        }
        channel.synchronize(new PSCChannel.PSCChannelCompleteCallback() {
            @Override
            public void onComplete(Object obj) {
                // The completion value is not used; only the fact of success is passed on.
                wrapper.onRefreshed();
            }

            @Override
            public void onError(PSCException exception) {
                wrapper.onError(exception);
            }
        }, true);
    }
}
