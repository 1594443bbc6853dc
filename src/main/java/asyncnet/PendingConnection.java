/*
 * Pending socket connection: its channel and callback sit on top of the DNS resolver base.
 */
package asyncnet;

import java.nio.channels.SocketChannel;

import connect.ConnectCallback;
import futures.DnsResolver;

/** A socket connection being made: its channel, and the callback told when it is made. */
public class PendingConnection extends DnsResolver {
    public ConnectCallback callback;
    public SocketChannel channel;
}
