/*
 * A Runnable bound to one EngineSocket, where kind picks the action when it runs.
 */
package app.engine;

import app.packet.Packet;

/**
 * A task on one engine socket: kind 2 sends a ping, kind 5 closes the socket; other kinds only
 * carry the socket (see ActionRunnable).
 */
public class SocketTask implements Runnable {
    public final EngineSocket socket;
    public final int kind;

    public SocketTask(EngineSocket socket, int kind) {
        this.socket = socket;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 2) {
            // A ping packet with null data is queued and then flushed. If flush returns early the
            // packet stays buffered, and "ping" is emitted either way.
            socket.writeBuffer.add(new Packet("ping", null));
            socket.flush();
            socket.emit("ping");
        } else if (kind == 5) {
            // No error object is passed, so listeners get only the reason.
            socket.closeWith("forced close", null);
        }
    }
}
