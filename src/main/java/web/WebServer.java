/*
 * Accepts connections on a loopback-only socket from one daemon accept thread. Each connection
 * goes to a ClientHandler on its own daemon thread, and live handlers are tracked in
 * ClientRunner's synchronized list. A handler reads the request line, skips the headers, decodes
 * the path into an HttpSession, writes the WebResponse from serve(), then closes its stream and
 * socket and removes itself. Here serve() answers 404 to every path; overriding it changes the
 * answers. start() must run once before any connection is served.
 */
package web;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A small HTTP server on the loopback address: each connection is read on its own thread, its
 * request path goes to serve(), and the response is written back before the connection closes.
 */
public class WebServer {
    /**
     * One logger shared by all instances. Connection and close failures are logged, not thrown.
     */
    public static final Logger e = Logger.getLogger(WebServer.class.getName());

    /** The open connections. */
    public final class ClientRunner {
        /**
         * Synchronized because the accept thread adds handlers while handler threads remove
         * themselves. It holds handlers, not threads.
         */
        public final List<ClientHandler> c = Collections.synchronizedList(new ArrayList<>());

        /**
         * The handler is added before its thread starts, so its removal in finally always finds it
         * in the list.
         */
        public void exec(ClientHandler handler) {
            this.c.add(handler);
            Thread thread = new Thread(handler, "WebServer client");
            // Daemon threads do not keep the JVM alive.
            thread.setDaemon(true);
            thread.start();
        }
    }

    /** One connection: its input stream (a) and socket (b). */
    public final class ClientHandler implements Runnable {
        public final InputStream a;
        public final Socket b;

        public ClientHandler(InputStream input, Socket socket) {
            this.a = input;
            this.b = socket;
        }

        @Override
        public void run() {
            try {
                // ISO-8859-1 maps each byte to one char, so reading the request line cannot fail
                // on decoding. Percent-escapes are decoded as UTF-8 later.
                BufferedReader reader = new BufferedReader(new InputStreamReader(this.a, StandardCharsets.ISO_8859_1));
                String requestLine = reader.readLine();
                // A connection that closes before sending anything gets no response.
                if (requestLine != null) {
                    // Headers are read up to the blank line and not used.
                    String header = reader.readLine();
                    while (header != null && !header.isEmpty()) {
                        header = reader.readLine();
                    }
                    // For "GET /a%20b?x=1 HTTP/1.1", the target is "/a%20b?x=1". A request line
                    // with no space falls back to "/".
                    String[] parts = requestLine.split(" ");
                    String target = parts.length > 1 ? parts[1] : "/";
                    int query = target.indexOf('?');
                    HttpSession session = new HttpSession();
                    // The query is cut off before decoding, so an encoded '?' stays in the path.
                    // "/a%20b" becomes "/a b", and '+' also becomes a space.
                    session.path = URLDecoder.decode(query >= 0 ? target.substring(0, query) : target, "UTF-8");
                    WebResponse response = serve(session);
                    OutputStream out = this.b.getOutputStream();
                    response.write(out);
                }
            } catch (IOException ex) {
                // Read and write errors end only this connection.
                e.log(Level.FINE, "Could not serve a request", ex);
            } finally {
                // Cleanup runs on every exit, including an empty request.
                d(this.a);
                d(this.b);
                // WebServer.this.d is the enclosing server's ClientRunner.
                WebServer.this.d.c.remove(this);
            }
        }
    }

    /**
     * The port start() binds, on the loopback address only. With 0 the system picks a port, but
     * this field stays 0.
     */
    public final int port;
    /**
     * Set only after binding succeeds. The accept loop runs until this socket is closed.
     */
    public ServerSocket b;
    public Thread c;
    public final ClientRunner d = new ClientRunner();

    public WebServer(int port) {
        this.port = port;
    }

    /** Closes quietly. */
    public static void d(Object closeable) {
        if (closeable instanceof Closeable) {
            try {
                ((Closeable) closeable).close();
            } catch (IOException ex) {
                e.log(Level.SEVERE, "Could not close", ex);
            }
        }
    }

    public static WebResponse newTextResponse(ResponseStatus status, String text) {
        // The length is the UTF-8 byte count, not the char count: "Not Found" gives 9, and "é"
        // would give 2.
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        return new WebResponse(status, "text/plain", new ByteArrayInputStream(bytes), bytes.length);
    }

    public WebResponse serve(HttpSession session) {
        return newTextResponse(ResponseStatus.NOT_FOUND, "Not Found");
    }

    /**
     * Binds the port on the loopback address and starts accepting connections. A port in use
     * throws its BindException (undeclared).
     */
    public void start() {
        try {
            ServerSocket socket = new ServerSocket();
            // Set before bind so it takes effect; it allows rebinding a port still in TIME_WAIT
            // from an earlier socket.
            socket.setReuseAddress(true);
            socket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), this.port));
            this.b = socket;
        } catch (IOException ex) {
            // Rethrows the checked IOException unchanged without declaring it.
            throw WebServer.<RuntimeException>sneakyThrow(ex);
        }
        this.c = new Thread(() -> {
            // The loop ends once b is closed. An accept error while b is still open is logged, and
            // the loop tries again.
            while (!this.b.isClosed()) {
                try {
                    Socket client = this.b.accept();
                    this.d.exec(new ClientHandler(client.getInputStream(), client));
                } catch (IOException ex) {
                    e.log(Level.FINE, "Accept stopped", ex);
                }
            }
        }, "WebServer");
        this.c.setDaemon(true);
        this.c.start();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generics are erased, so this cast does nothing at runtime and the original exception is
        // thrown as it is. The return type only lets callers write "throw".
        throw (T) thrown;
    }
}
