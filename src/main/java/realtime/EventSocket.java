/*
 * Holds the client-side state of one namespace: the manager it sends through, a connection flag,
 * the server id, an ack counter, the callbacks that wait for acks and a buffer of early packets.
 * sendPacket only stamps the namespace onto a packet and passes it to the shared manager. The
 * other fields are public, and callers read and update them directly.
 */
package realtime;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.logging.Logger;

import app.packet.Packet;
import socket.SocketManager;

// Client socket of one namespace of a realtime (socket.io) connection: sends packets through the
// manager once connected and buffers them before; keeps the callbacks waiting for an ack by id.
public class EventSocket {

    public static final Logger logger = Logger.getLogger(EventSocket.class.getName());

    public final SocketManager manager;

    public final String namespace;

    public boolean connected;
    // The socket's id on the server, renewed on each (re)connection.
    public String id;

    // Id given to the next packet that wants an ack.
    public int nextAckId;

    public final HashMap<Integer, AckCallback> pendingAcks = new HashMap<>();

    // Packets emitted before the socket was connected.
    public final LinkedList<Packet> outgoingBuffer = new LinkedList<>();

    public EventSocket(SocketManager manager, String namespace) {
        this.manager = manager;
        this.namespace = namespace;
    }

    public void sendPacket(Packet packet) {
        // The packet is changed in place, and any earlier event value is overwritten, so a packet
        // object passed to another socket would be retagged.
        packet.event = namespace;
        manager.sendPacket(packet);
    }
}
