/*
 * Runnable that unregisters a channel delegate from the registry's list.
 */
package viewer;

import com.dratazo.sdk.external.PSCViewer;

public final class RemoveChannelDelegateTask implements Runnable {
    public final DelegateRegistry dispatcher;
    public final PSCViewer.PSCChannelDelegate delegate;

    public RemoveChannelDelegateTask(DelegateRegistry dispatcher, PSCViewer.PSCChannelDelegate delegate) {
        this.dispatcher = dispatcher;
        this.delegate = delegate;
    }

    public final void run() {
        // Removes the first equal entry; with no duplicates, that clears the delegate. Does
        // nothing if it is absent.
        this.dispatcher.channelDelegates.remove(delegate);
    }
}
