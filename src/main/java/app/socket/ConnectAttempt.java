/*
 * Holds what one connection try needs when its timer ends: the socket manager that started it, the
 * engine socket being opened, the subscription to destroy, and the timeout in milliseconds. Handle
 * is the single-method interface for anything destroy can cancel.
 */
package app.socket;

import app.engine.EngineSocket;
import socket.SocketManager;

// One try of a manager to connect its engine socket, given up after timeout milliseconds.
public class ConnectAttempt {

    public final SocketManager manager;

    public final EngineSocket transport;

    // Subscription to the engine socket's open event, dropped on timeout.
    public final Handle engine;

    public final long timeout;

    public interface Handle {
        void destroy();
    }

    public ConnectAttempt(SocketManager manager, EngineSocket transport, Handle engine, long timeout) {
        this.manager = manager;
        this.transport = transport;
        this.engine = engine;
        this.timeout = timeout;
    }
}
