/*
 * Writes packets to an OkHttp WebSocket, one frame each, and runs the Runnables registered with on
 * under an event name; send always ends by emitting "drain".
 */
package app.transports;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.packet.Packet;
import okhttp3.WebSocket;
import transport.Transport;

/**
 * The websocket transport of a realtime connection: packets are written as text frames (the
 * packet type digit followed by its data); it is writable again, and emits "drain", once they
 * are handed to the socket.
 */
public class WebSocketTransport extends Transport {
    public WebSocket socket;
    public final ConcurrentHashMap<String, List<Runnable>> listeners = new ConcurrentHashMap<>();

    public WebSocketTransport(WebSocket socket) {
        this.socket = socket;
    }

    @Override
    public void send(Packet[] packets) {
        writable = false;
        for (Packet packet : packets) {
            // A packet of type 4 with data "hi" goes out as "4hi"; null data sends the type alone.
            socket.send(packet.type + (packet.data == null ? "" : packet.data.toString()));
        }
        writable = true;
        emit("drain");
    }

    public void on(String event, Runnable listener) {
        // putIfAbsent keeps any existing list, so registrations for one event share it, and the
        // copy-on-write list lets emit iterate while others add.
        listeners.putIfAbsent(event, new CopyOnWriteArrayList<Runnable>());
        listeners.get(event).add(listener);
    }

    public void emit(String event) {
        List<Runnable> list = listeners.get(event);
        if (list == null) return;
        for (Runnable listener : list) {
            listener.run();
        }
    }
}
