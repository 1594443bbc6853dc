/*
 * Runnable that registers a user delegate in the registry's list.
 */
package viewer;

import com.dratazo.sdk.external.PSCViewer;

public final class AddUserDelegateTask implements Runnable {
    public final DelegateRegistry dispatcher;
    public final PSCViewer.PSCUserDelegate delegate;

    public AddUserDelegateTask(DelegateRegistry dispatcher, PSCViewer.PSCUserDelegate delegate) {
        this.dispatcher = dispatcher;
        this.delegate = delegate;
    }

    public final void run() {
        // An already-registered delegate is left as is, so a later removal clears it fully.
        if (!this.dispatcher.userDelegates.contains(delegate)) {
            this.dispatcher.userDelegates.add(delegate);
        }
    }
}
