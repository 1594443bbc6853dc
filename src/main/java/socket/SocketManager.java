package socket;

import app.engine.EngineSocket;
import app.packet.Packet;
import asyncio.Emitter;
import java.util.logging.Logger;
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

    // Reconnection attempts made so far.
    public static class Backoff {
        public int attempts;
    }

    // Opens the connection unless it is open or opening: the manager is OPEN once its engine
    // tells "open", and emits "open" to its listeners. The open callback is not told here.
    public void open(Object callback) {
        if (readyState == ReadyState.OPEN || readyState == ReadyState.OPENING) {
            return;
        }
        readyState = ReadyState.OPENING;
        engine.on("open", args -> {
            readyState = ReadyState.OPEN;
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
        engine.flush();
    }
}
