/*
 * A fixed target, type and payload, with two status flags changed only under the instance lock.
 */
package player;

// A message for a player component: its type and payload, delivered to the target on the
// chosen thread; the sender can wait until it was processed.
public class PlayerMessage {
    public final Target target;
    public final int type;
    public final Object payload;
    public boolean delivered;
    public boolean processed;

    public interface Target {
        void handleMessage(int type, Object payload) throws PlaybackException;
    }

    public PlayerMessage(Target target, int type, Object payload) {
        this.target = target;
        this.type = type;
        this.payload = payload;
    }

    public synchronized void markProcessed(boolean delivered) {
        // The OR keeps delivered true once any call reported delivery; a later false never clears
        // it.
        this.delivered |= delivered;
        this.processed = true;
        // Wakes every thread waiting on this object for processing to finish.
        notifyAll();
    }
}
