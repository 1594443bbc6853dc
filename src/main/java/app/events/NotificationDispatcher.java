package app.events;

import app.messages.MessageType;
import app.notify.ThreadHelper;

import java.util.ArrayList;
import java.util.function.Consumer;

/**
 * Tells its listeners, on the main thread, that a list setting changed.
 */
public class NotificationDispatcher {
    public final ArrayList<Consumer<MessageType>> listeners = new ArrayList<>();

    public void dispatch(MessageType type) {
        for (Consumer<MessageType> listener : new ArrayList<>(this.listeners)) {
            ThreadHelper.runOnMainThread(() -> listener.accept(type));
        }
    }
}
