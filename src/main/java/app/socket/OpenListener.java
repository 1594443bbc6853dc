/*
 * Relays the manager's open event to SocketOpener.open for the one opener it was built with.
 */
package app.socket;

import app.engine.EngineSocket;
import socket.SocketManager;

// Listener of a manager's "open" event for one opening socket: the socket then joins its
// namespace.
public class OpenListener implements EngineSocket.Listener {

    public final SocketOpener opener;

    public final SocketManager manager;

    public OpenListener(SocketOpener opener, SocketManager manager) {
        this.opener = opener;
        this.manager = manager;
    }

    @Override
    public void call(Object... args) {
        // The event arguments are ignored; only the stored opener decides what happens.
        SocketOpener.open(opener);
    }
}
