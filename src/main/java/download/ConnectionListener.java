/*
 * An immutable pairing of a Connection with an int kind, both fixed when it is constructed.
 */
package download;

import app.download.Connection;

/** Listens to the response of a request for its connection (kind 0: the download connection). */
public class ConnectionListener {

    public final Connection connection;
    public final int kind;

    public ConnectionListener(Connection connection, int kind) {
        this.connection = connection;
        this.kind = kind;
    }
}
