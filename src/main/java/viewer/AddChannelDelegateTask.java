/*
 * Runnable that registers a channel delegate in the registry's list.
 */
package viewer;

import com.dratazo.sdk.external.PSCViewer;

public final class AddChannelDelegateTask implements Runnable {
    public final DelegateRegistry dispatcher;
    public final PSCViewer.PSCChannelDelegate delegate;

    public AddChannelDelegateTask(DelegateRegistry dispatcher, PSCViewer.PSCChannelDelegate delegate) {
        this.dispatcher = dispatcher;
        this.delegate = delegate;
    }

    public final void run() {
        // contains uses equals, so a delegate already present is not added twice and gets each
        // callback once.
        if (!this.dispatcher.channelDelegates.contains(delegate)) {
            this.dispatcher.channelDelegates.add(delegate);
        }
    }
}
