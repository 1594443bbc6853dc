/*
 * Holds one engine client socket's state and sends events to listeners registered by name. Packets
 * wait in writeBuffer until flush() hands a snapshot, together with the current transport, to a
 * QueryRunnable on TaskExecutorThread. Heartbeat timers all share one scheduled thread and only
 * post an ActionRunnable to TaskExecutorThread. closeWith is the one path to CLOSED: it drops the
 * transport and the unsent packets, then emits "close" with the reason and the error.
 */
package app.engine;

import app.billing.QueryRunnable;
import app.packet.Packet;
import app.runtime.ActionRunnable;

import app.concurrent.TaskExecutorThread;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

import transport.Transport;

/**
 * Client socket of the real-time engine: its state, its current transport, the packets waiting
 * to be written, the ping timers and the events it sends to its listeners.
 */
public class EngineSocket {

    public static final Logger logger = Logger.getLogger(EngineSocket.class.getName());
    // Timers of the ping cycle.
    public static final ScheduledExecutorService heartbeat = Executors.newSingleThreadScheduledExecutor();

    /** Receives the arguments of an event. */
    public interface Listener {
        void call(Object... args);
    }

    public ConnectionState readyState = ConnectionState.OPENING;
    // The session id the server gave in the handshake ("sid").
    public String id;
    public long pingTimeout;
    // True while a transport upgrade holds back the writes.
    public boolean upgraded;
    public Transport transport;
    public final LinkedList<Packet> writeBuffer = new LinkedList<>();
    public final HashMap<String, ArrayList<Listener>> listeners = new HashMap<>();

    /**
     * The same listener added twice is stored twice and is then called twice per emit.
     */
    public synchronized void on(String event, Listener listener) {
        ArrayList<Listener> list = listeners.get(event);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(event, list);
        }
        list.add(listener);
    }

    public void emit(String event, Object... args) {
        ArrayList<Listener> list;
        synchronized (this) {
            // The list is copied under the lock and the listeners are called outside it. A
            // listener can therefore call on() or emit() without deadlock or
            // ConcurrentModificationException, and a listener added during an emit is not called
            // by that emit.
            list = listeners.get(event) == null ? null : new ArrayList<>(listeners.get(event));
        }
        if (list != null) {
            for (Listener listener : list) {
                listener.call(args);
            }
        }
    }

    /** Closes the socket once, drops what was not written and tells the listeners why. */
    public void closeWith(String reason, Exception error) {
        // A second call returns here, so listeners get one "close" event per socket.
        if (readyState == ConnectionState.CLOSED) {
            return;
        }
        readyState = ConnectionState.CLOSED;
        transport = null;
        // Unsent packets are discarded, not written.
        writeBuffer.clear();
        emit("close", reason, error);
    }

    /** Writes the waiting packets on the transport, unless an upgrade holds them back. */
    public void flush() {
        if (readyState == ConnectionState.CLOSED || transport == null || upgraded || writeBuffer.isEmpty()) {
            return;
        }
        // The buffer is copied and then cleared, so packets queued while the write runs wait for
        // the next flush instead of being sent twice.
        Packet[] packets = writeBuffer.toArray(new Packet[writeBuffer.size()]);
        writeBuffer.clear();
        // The write happens on TaskExecutorThread, not on the caller. "flush" is emitted once the
        // write is posted, not once it finishes.
        TaskExecutorThread.execute(new QueryRunnable(13, transport, packets, false));
        emit("flush");
    }

    /** Closes the socket with "ping timeout" unless a pong re-arms the timer first (ActionRunnable 24). */
    public static void schedulePing(final EngineSocket socket, long delay) {
        // Each call schedules a separate one-shot timer, and this method cancels no earlier one.
        heartbeat.schedule(new Runnable() {
            @Override
            public void run() {
                // The heartbeat thread only posts the work, and the task itself runs on
                // TaskExecutorThread.
                TaskExecutorThread.execute(new ActionRunnable(new SocketTask(socket, 0), 24));
            }
        }, delay, TimeUnit.MILLISECONDS);
    }

    /** Moves the socket onto the upgraded transport. */
    public static void upgradeTransport(EngineSocket socket, Transport transport) {
        // Only the field is swapped: upgraded, the write buffer and readyState stay as they were.
        socket.transport = transport;
    }
}
