/*
 * Wraps a socket channel so it can be closed without handling IOException.
 */
package asyncnet;

import java.io.IOException;
import java.nio.channels.SocketChannel;

/** A connected socket. */
public class SocketHandle {
    public SocketChannel channel;

    public SocketHandle(SocketChannel channel) {
        this.channel = channel;
    }

    /** Closes the socket; closing twice does nothing. */
    public void close() {
        try {
            // Closing a SocketChannel a second time has no effect, so repeated close calls are
            // harmless.
            channel.close();
        } catch (IOException e) {
            // already closed
        }
    }
}
