/*
 * Singleton holding three delegate lists, channel, publication and user, that the task classes
 * read and change. Event dispatch does not call delegates directly. It wraps the event in a task
 * and queues it with ThreadHelper.runSerial, so callbacks run later on that serial queue.
 */
package viewer;

import com.dratazo.sdk.external.PSCException;
import com.dratazo.sdk.external.PSCPublication;
import com.dratazo.sdk.external.PSCUser;

import java.util.ArrayList;

import app.notify.ThreadHelper;

/**
 * Holds the registered channel, publication and user delegates.
 */
public final class DelegateRegistry {
    public static DelegateRegistry instance;
    public ArrayList channelDelegates;
    public ArrayList publicationDelegates;
    public ArrayList userDelegates;

    /**
     * Leaves all three lists null; only getInstance fills them.
     */
    public DelegateRegistry() { }

    public static DelegateRegistry getInstance() {
        if (instance == null) {
            // The lists are created once here, so every task sees the same three lists.
            instance = new DelegateRegistry();
            instance.channelDelegates = new ArrayList();
            instance.publicationDelegates = new ArrayList();
            instance.userDelegates = new ArrayList();
        }
        return instance;
    }

    public final void dispatchPublicationEvent(PublicationEvent type, PSCPublication publication, PSCException exception) {
        // The task takes publication before type, unlike this method's parameter order.
        ThreadHelper.runSerial(new PublicationEventTask(this, publication, type, exception));
    }

    /** Tells every user delegate of the user event, on the serial queue. */
    public final void dispatchUserEvent(UserEvent type, PSCUser user) {
        ThreadHelper.runSerial(new UserLogoutTask(this, type, user));
    }
}
