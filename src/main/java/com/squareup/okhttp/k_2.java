/*
 * Wraps one socket with a busy flag and an idle timestamp taken at construction, so a new
 * connection counts as idle from the moment it is made.
 */
package com.squareup.okhttp;

import java.net.Socket;

// One pooled HTTP connection: its socket, whether it carries a call, and since when it is idle.
public class k_2 {
    public final Socket c;
    public boolean inUse;
    /**
     * Read from System.nanoTime, so only differences between readings mean anything, not the value
     * itself.
     */
    public long idleAtNanos = System.nanoTime();

    public k_2(Socket socket) {
        this.c = socket;
    }

    // When the connection became idle (System.nanoTime()).
    public long b() {
        return idleAtNanos;
    }

    // Whether the socket is still usable.
    public boolean c() {
        // The socket counts as unusable if it is closed or if either its input or its output is
        // shut down.
        return !c.isClosed() && !c.isInputShutdown() && !c.isOutputShutdown();
    }

    // Whether no call uses the connection.
    public boolean d() {
        return !inUse;
    }
}
