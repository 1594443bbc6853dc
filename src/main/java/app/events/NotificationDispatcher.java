/*
 * dispatch wraps the one changed type in an immutable single-element list and posts the work to
 * the main thread. Each posted task builds its own kind-0 SessionStore over the RemoteMessageParts
 * instance.
 */
package app.events;

import app.holder.SessionStore;
import app.messages.MessageType;
import app.notify.ThreadHelper;
import messaging.RemoteMessageParts;

import java.util.Collections;

/**
 * Hands a list setting change, on the main thread, to SessionStore.applySortAndFilter, which
 * reloads each refresh listener's list (RemoteMessageParts.refreshListeners).
 */
public class NotificationDispatcher {

    public void dispatch(MessageType type) {
        ThreadHelper.runOnMainThread(() -> new SessionStore(RemoteMessageParts.getInstance(), 0).applySortAndFilter(Collections.singletonList(type)));
    }
}
