/*
 * Both methods forward directly to the wrapped SyncCompleteCallback on the caller's thread;
 * BundledChannelLoader and ChannelDownloader call them to end a sync.
 */
package sync;

import com.dratazo.sdk.external.PSCException;
import app.channel.SyncCompleteCallback;

/**
 * Ends a channel synchronization: the result or the error goes to the completion callback.
 */
public class SyncResultHandler {
    public final SyncCompleteCallback callback;

    public SyncResultHandler(SyncCompleteCallback callback) {
        this.callback = callback;
    }

    public void onComplete(Object result) {
        this.callback.onComplete(result);
    }

    public void onError(PSCException e) {
        this.callback.onError(e);
    }
}
