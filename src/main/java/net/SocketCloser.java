/*
 * Static helper: a null socket is ignored and an IOException from close is swallowed, so callers
 * need no try block.
 */
package net;

import java.io.IOException;
import java.net.Socket;

// Closes a socket, ignoring a failure to close.
public class SocketCloser {

    public static void closeQuietly(Socket socket) {
        if (socket == null) {
            return;
        }
        try {
            socket.close();
        } catch (IOException e) {
            // nothing to do: the socket is given up
        }
    }
}
