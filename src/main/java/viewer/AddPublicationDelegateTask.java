/*
 * Runnable that registers a publication delegate in the registry's list.
 */
package viewer;

import com.dratazo.sdk.external.PSCViewer;

public final class AddPublicationDelegateTask implements Runnable {
    public final DelegateRegistry dispatcher;
    public final PSCViewer.PSCPublicationDelegate delegate;

    public AddPublicationDelegateTask(DelegateRegistry dispatcher, PSCViewer.PSCPublicationDelegate delegate) {
        this.dispatcher = dispatcher;
        this.delegate = delegate;
    }

    public final void run() {
        // Skipping delegates already present keeps the list free of duplicates, so each gets one
        // callback per event.
        if (!this.dispatcher.publicationDelegates.contains(delegate)) {
            this.dispatcher.publicationDelegates.add(delegate);
        }
    }
}
