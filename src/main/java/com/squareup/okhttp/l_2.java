/*
 * Holds the pool's two limits, fixed at construction, and a linked list of connections that starts
 * empty; this class adds, removes and evicts nothing itself.
 */
package com.squareup.okhttp;

import java.util.LinkedList;

// Pool of open HTTP connections kept for reuse: at most a idle connections, each kept alive for
// b nanoseconds after it became idle; c holds the connections, most recently used first.
public class l_2 {
    public final int a;
    public final long b;
    public final LinkedList<k_2> c = new LinkedList<>();

    public l_2(int maxIdleConnections, long keepAliveNanos) {
        this.a = maxIdleConnections;
        this.b = keepAliveNanos;
    }
}
