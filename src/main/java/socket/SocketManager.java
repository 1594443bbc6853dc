/*
 * Tracks one server connection through ReadyState. open moves CLOSED to OPENING and waits for the
 * engine's open event, while reconnect counts an attempt and opens again. sendPacket writes
 * through the engine, and updateSocketId renames namespace sockets. Events reach listeners through
 * the inherited Emitter. engine must be set before open, reconnect or sendPacket run.
 */
package socket;

import app.engine.EngineSocket;
import app.packet.Packet;
import asyncio.Emitter;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Logger;
import realtime.EventSocket;
import states.ReadyState;

// Manages the connection of the app's sockets to one server: connecting and reconnecting with
// a backoff, and telling its listeners about it through emitted events.
public class SocketManager extends Emitter {
    public static final Logger logger = Logger.getLogger(SocketManager.class.getName());

    public boolean connecting;
    public ReadyState readyState = ReadyState.CLOSED;
    public boolean destroyed;
    public final Backoff backoff = new Backoff();
    // The engine connection the packets are written to.
    public EngineSocket engine;
    // True while a reconnection attempt is under way.
    public boolean reconnecting;
    // The sockets opened on this manager, by namespace.
    public final ConcurrentHashMap<String, EventSocket> namespaces = new ConcurrentHashMap<>();

    // Reconnection attempts made so far.
    public static class Backoff {
        public int attempts;
    }

    // Opens the connection unless it is open or opening: the manager is OPEN once its engine
    // tells "open", and emits "open" to its listeners. The open callback is not told here.
    public void open(Object callback) {
        // A second open while OPENING or OPEN returns here, so no second engine listener is added.
        if (readyState == ReadyState.OPEN || readyState == ReadyState.OPENING) {
            return;
        }
        readyState = ReadyState.OPENING;
        // Runs when the engine emits open; clearing reconnecting lets the next reconnect start.
        engine.on("open", args -> {
            readyState = ReadyState.OPEN;
            reconnecting = false;
            emitAll("open");
        });
    }

    // Emits the event with its arguments to this manager's listeners.
    public void emitAll(String event, Object... args) {
        emit(event, args);
    }

    // Queues the packet on the engine connection and writes out what is queued.
    public void sendPacket(Packet packet) {
        engine.writeBuffer.add(packet);
        // flush writes everything queued, including packets queued earlier.
        engine.flush();
    }

    // Tries the connection again: counts the attempt and opens anew, unless an attempt is already
    // under way or the manager is destroyed.
    public void reconnect() {
        // A reconnect while one is pending is ignored, so attempts counts each attempt once.
        if (reconnecting || destroyed) {
            return;
        }
        reconnecting = true;
        backoff.attempts++;
        // Reset to CLOSED first, because open would otherwise return early while the old state is
        // OPEN.
        readyState = ReadyState.CLOSED;
        open(null);
    }

    // After a reconnect, gives the namespace's socket the id of the new engine connection
    // ("/" takes the engine id as is, other namespaces prefix it with "<nsp>#").
    public void updateSocketId(String nsp) {
        EventSocket socket = namespaces.get(nsp);
        if (socket != null) {
            // Example: engine id abc gives socket id abc for the namespace "/" and /chat#abc for
            // /chat.
            socket.id = "/".equals(nsp) ? engine.id : nsp + "#" + engine.id;
        }
    }
}
