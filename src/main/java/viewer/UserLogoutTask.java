/*
 * Runnable queued by DelegateRegistry.dispatchUserEvent. LogOut is the only event kind, and it
 * calls onUserLogout with the stored user on each user delegate, in registration order.
 */
package viewer;

import com.dratazo.sdk.external.PSCUser;
import com.dratazo.sdk.external.PSCViewer;

import java.util.Iterator;

public final class UserLogoutTask implements Runnable {
    public final DelegateRegistry dispatcher;
    public final UserEvent type;
    public final PSCUser user;

    public UserLogoutTask(DelegateRegistry dispatcher, UserEvent type, PSCUser user) {
        this.dispatcher = dispatcher;
        this.type = type;
        this.user = user;
    }

    public final void run() {
        switch (this.type) {
            case LogOut:
                Iterator iterator;
                // With no user delegates, the logout goes unreported.
                for (iterator = this.dispatcher.userDelegates.iterator(); iterator.hasNext(); ) {
                    ((PSCViewer.PSCUserDelegate) iterator.next()).onUserLogout(this.user);
                }
                break;
        }
    }
}
