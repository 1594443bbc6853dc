/*
 * Runnable that unregisters a publication delegate from the registry's list.
 */
package viewer;

import com.dratazo.sdk.external.PSCViewer;

public final class RemovePublicationDelegateTask implements Runnable {
    public final DelegateRegistry dispatcher;
    public final PSCViewer.PSCPublicationDelegate delegate;

    public RemovePublicationDelegateTask(DelegateRegistry dispatcher, PSCViewer.PSCPublicationDelegate delegate) {
        this.dispatcher = dispatcher;
        this.delegate = delegate;
    }

    public final void run() {
        // ArrayList.remove drops the first equal entry and does nothing when none is found.
        this.dispatcher.publicationDelegates.remove(delegate);
    }
}
