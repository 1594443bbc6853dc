/*
 * Mutable per-request record with public fields, which start as null or false.
 */
package http;

import asyncnet.SocketHandle;
import futures.PendingOperation;

/** The state of one HTTP request: its pending operation and socket, and whether it ended. */
public class RequestState {

    public PendingOperation pendingOperation;
    public SocketHandle socket;
    public boolean finished;
    public boolean cancelled;
}
