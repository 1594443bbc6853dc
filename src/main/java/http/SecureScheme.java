/*
 * Overrides DefaultScheme's socket creation. It opens a TLS socket from the default
 * SSLSocketFactory, completes the handshake at once, and then checks the host name with
 * HttpsURLConnection's default verifier, closing the socket on a mismatch. usesProxy returns
 * false, so requests on this scheme always connect directly.
 */
package http;

import java.net.Socket;
import java.util.ArrayList;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import app.analytics.service.TaskHost;

// Socket middleware for https (port 443): a TLS socket with the platform's trust settings;
// handlers are the steps that run inside it (the response cache).
public class SecureScheme extends DefaultScheme {

    public ArrayList handlers;

    public SecureScheme(TaskHost host, String scheme, int port) {
        super(host, scheme, port);
    }

    // TLS connects straight to the host: an HTTP proxy would need a CONNECT tunnel.
    @Override
    public boolean usesProxy() {
        return false;
    }

    @Override
    public Socket createSocket(String hostName, int port) throws Exception {
        SSLSocket socket = (SSLSocket) SSLSocketFactory.getDefault().createSocket(hostName, port);
        // An explicit handshake makes certificate errors surface inside createSocket, so
        // DefaultScheme passes them to the connect callback.
        socket.startHandshake();
        // The handshake checks the chain only (SSLParameters' endpoint check needs API 24): the
        // certificate must also name the host.
        if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(hostName, socket.getSession())) {
            // The socket is closed before throwing so that no open connection is left behind.
            socket.close();
            throw new SSLPeerUnverifiedException("Certificate does not match " + hostName);
        }
        return socket;
    }
}
