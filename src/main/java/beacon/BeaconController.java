/*
 * Sends messages to the bound service and records whether a settings sync is queued.
 */
package beacon;

import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

/**
 * Talks to the running beacon service through its messenger.
 */
public class BeaconController {
    // The service's messenger, null while the service is not bound.
    public Messenger service;
    // True while a settings sync is queued.
    public boolean syncScheduled;

    /** Sends a message of the given kind to the service; nothing is sent while it is not bound. */
    public void sendMessage(int what, Object obj) throws RemoteException {
        // While unbound the message is dropped without notice; a RemoteException from a dead
        // service reaches the caller.
        if (service != null) {
            // The message has no target handler; the service side reads what and obj from it.
            service.send(Message.obtain(null, what, obj));
        }
    }
}
