/*
 * Connects a request whose URL scheme matches this instance. handle picks the proxy, or the URL's
 * host and port, and opens the socket on a background thread through createSocket. It then hands
 * the socket, wrapped in a StreamSocket, to the request's ConnectCallback. The returned Result and
 * the worker share two one-element arrays under a lock, so a cancel either closes a socket that is
 * already open or makes the worker close it when it arrives.
 */
package http;

import android.net.Uri;

import java.net.InetSocketAddress;
import java.net.Socket;

import app.analytics.service.TaskHost;
import app.download.ErrorResult;
import app.download.Request;
import app.notify.ThreadHelper;
import connect.ConnectCallback;
import future.Result;

// Socket middleware for one scheme (http on port 80): opens a socket to the request's host, or to
// its proxy, on a background thread and hands it to the request's connect callback.
public class DefaultScheme extends Middleware {

    public final TaskHost host;
    public final String scheme;
    public final int port;

    public DefaultScheme(TaskHost host, String scheme, int port) {
        this.host = host;
        this.scheme = scheme;
        this.port = port;
    }

    // Opens the plain socket; SecureScheme wraps it in TLS.
    public Socket createSocket(String hostName, int port) throws Exception {
        Socket socket = new Socket();
        socket.connect(new InetSocketAddress(hostName, port));
        return socket;
    }

    // Plain requests go through the HTTP proxy the request names.
    public boolean usesProxy() {
        return true;
    }

    @Override
    public Result handle(final ErrorResult data) {
        final Request request = data.request;
        Uri url = request.url;
        if (!scheme.equals(url.getScheme())) {
            // Null lets the next middleware try the request.
            return null;
        }
        final String hostName;
        final int hostPort;
        if (request.proxyHost != null && usesProxy()) {
            hostName = request.proxyHost;
            hostPort = request.proxyPort;
        } else {
            hostName = url.getHost();
            hostPort = url.getPort() > 0 ? url.getPort() : port;
        }
        // One-element arrays let both anonymous classes share mutable state; opened also serves as
        // the lock.
        final Socket[] opened = new Socket[1];
        final boolean[] cancelled = new boolean[1];
        ThreadHelper.runInBackground(new Runnable() {
            @Override
            public void run() {
                ConnectCallback callback = (ConnectCallback) data.callback;
                Socket socket;
                try {
                    socket = createSocket(hostName, hostPort);
                } catch (Exception e) {
                    // A connect failure reaches the callback with no socket, and the worker stops
                    // there.
                    callback.onConnected(e, null);
                    return;
                }
                synchronized (opened) {
                    opened[0] = socket;
                }
                if (cancelled[0]) {
                    new StreamSocket(socket).close();
                    return;
                }
                // The callback receives a new StreamSocket wrapper around the same socket that
                // cancel would close.
                callback.onConnected(null, new StreamSocket(socket));
            }
        });
        // Cancelling closes the socket if it is already open, or stops it from being used.
        return new Result() {
            @Override
            public boolean cancel() {
                synchronized (opened) {
                    if (cancelled[0]) {
                        // A second cancel returns false and does nothing.
                        return false;
                    }
                    cancelled[0] = true;
                    if (opened[0] != null) {
                        new StreamSocket(opened[0]).close();
                    }
                }
                return true;
            }
        };
    }
}
