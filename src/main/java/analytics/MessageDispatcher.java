/*
 * Keeps two in-memory queues. send appends name and map pairs to outbox under that list's lock.
 * The Worker's first runMessage starts a HandlerThread whose callback moves EventDescription
 * payloads into updates under that list's lock, so readers of either list need the same lock.
 */
package analytics;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Queues outgoing analytics messages: profile updates go through the worker thread into the
 * update queue; send() adds a named message to the outbox.
 */
public class MessageDispatcher {
    /** Runs messages on its own thread; a message whose obj is an EventDescription is queued. */
    public final class Worker {
        public Handler handler;

        public synchronized void runMessage(Message message) {
            // The thread and handler are made once, on the first message; the synchronized method
            // keeps two first callers from starting two threads.
            if (this.handler == null) {
                HandlerThread thread = new HandlerThread("MessageDispatcher.Worker", 10);
                thread.start();
                this.handler = new Handler(thread.getLooper(), msg -> {
                    if (msg.obj instanceof EventDescription) {
                        synchronized (updates) {
                            updates.add((EventDescription) msg.obj);
                        }
                    }
                    // Returning true marks every message as handled, so messages without an
                    // EventDescription are dropped without notice.
                    return true;
                });
            }
            this.handler.sendMessage(message);
        }
    }

    public final Worker worker = new Worker();
    public final ArrayList<EventDescription> updates = new ArrayList<>();
    public final ArrayList<Object[]> outbox = new ArrayList<>();

    public void send(String name, HashMap message) {
        synchronized (this.outbox) {
            this.outbox.add(new Object[]{name, message});
        }
    }
}
