/*
 * A one-method callback interface, so a lambda or a method reference can implement it.
 */
package connect;

import net.DataSocket;

/** Told when a socket connection completes: the error, or null and the connected socket. */
public interface ConnectCallback {

    void onConnected(Exception exception, DataSocket socket);
}
