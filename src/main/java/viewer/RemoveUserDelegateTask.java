/*
 * Runnable that unregisters a user delegate from the registry's list.
 */
package viewer;

import com.dratazo.sdk.external.PSCViewer;

public final class RemoveUserDelegateTask implements Runnable {
    public final DelegateRegistry dispatcher;
    public final PSCViewer.PSCUserDelegate delegate;

    public RemoveUserDelegateTask(DelegateRegistry dispatcher, PSCViewer.PSCUserDelegate delegate) {
        this.dispatcher = dispatcher;
        this.delegate = delegate;
    }

    public final void run() {
        // Removes the first equal entry and does nothing when the delegate is absent.
        this.dispatcher.userDelegates.remove(delegate);
    }
}
