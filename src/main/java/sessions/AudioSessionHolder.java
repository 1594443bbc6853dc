/*
 * Holds an audio session id and broadcasts ids to registered listeners.
 */
package sessions;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * The audio session id of a player; listeners are told when it changes.
 */
public class AudioSessionHolder {
    public final CopyOnWriteArrayList<Consumer<Integer>> listeners = new CopyOnWriteArrayList<>();
    public Integer sessionId;
    /** The handler that dispatches session id changes. */
    public Object handlerWrapper;

    public void onSessionId(Integer sessionId) {
        // CopyOnWriteArrayList iterates a snapshot, so listeners may register or unregister during
        // the loop. A null id is forwarded unchanged.
        for (Consumer<Integer> listener : this.listeners) {
            listener.accept(sessionId);
        }
    }
}
