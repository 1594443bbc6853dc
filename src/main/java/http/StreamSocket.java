/*
 * Adapts a connected java.net.Socket to DataSocket. The write and data callbacks are only stored
 * in public fields, and close() shuts the socket without reporting an IOException.
 */
package http;

import java.io.IOException;
import java.net.Socket;

import net.DataSocket;

// A connected socket of the network client; the exchange reads and writes its streams.
public class StreamSocket implements DataSocket {

    public final Socket socket;
    public Object writeCallback;
    public Object dataCallback;

    public StreamSocket(Socket socket) {
        this.socket = socket;
    }

    @Override
    public void setWriteCallback(Object callback) {
        this.writeCallback = callback;
    }

    @Override
    public void setDataCallback(Object callback) {
        this.dataCallback = callback;
    }

    @Override
    public void close() {
        try {
            socket.close();
        } catch (IOException e) {
        }
    }
}
