/*
 * Holds a namespace socket while it opens. OpenListener calls the static open once the manager is
 * open, which sends a connect packet for any namespace but the root one. emit delivers named
 * events to the listener lists kept in listeners.
 */
package app.socket;

import java.util.ArrayList;
import java.util.HashMap;

import app.engine.EngineSocket;
import app.packet.Packet;
import realtime.EventSocket;
import socket.SocketManager;

// The socket of a namespace while it opens: waits for its manager to be open, then asks the
// server to join the namespace; tells its own listeners of its events ("connecting", ...).
public class SocketOpener extends EventSocket {

    public boolean closed;

    // Listens to the manager's "open" event.
    public OpenListener listener;

    public final HashMap<String, ArrayList<EngineSocket.Listener>> listeners = new HashMap<>();

    public SocketOpener(SocketManager manager, String namespace) {
        super(manager, namespace);
    }

    // The manager is open: joins the namespace (a connect packet) unless it is the default one.
    public static void open(SocketOpener opener) {
        EventSocket.logger.fine("transport is open - connecting");
        // The root namespace "/" sends nothing here; a namespace such as "/chat" sends a Packet of
        // type 0.
        if (!"/".equals(opener.namespace)) {
            opener.sendPacket(new Packet(0));
        }
    }

    public void emit(String event, Object... args) {
        ArrayList<EngineSocket.Listener> list;
        synchronized (this) {
            // The list is copied under the lock, so the calls below run outside it on a snapshot;
            // an event with no list calls nothing.
            list = listeners.get(event) == null ? null : new ArrayList<>(listeners.get(event));
        }
        if (list != null) {
            for (EngineSocket.Listener l : list) {
                l.call(args);
            }
        }
    }
}
