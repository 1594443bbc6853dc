/*
 * The arrays are final but each single slot is writable, so lambdas and inner classes can update
 * them like shared variables.
 */
package app.engine;

import transport.Transport;

/**
 * State of one transport upgrade: whether the probe still runs, the cleanup to run after it, the
 * socket and the transport being tried (one-element arrays shared with the probe's callbacks).
 */
public class UpgradeProbe {
    public final boolean[] probing = new boolean[1];
    public final Runnable[] cleanup = new Runnable[1];
    public final Transport[] transports = new Transport[1];
    public EngineSocket socket;
}
