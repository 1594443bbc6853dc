package transport;

import app.packet.Packet;

/** A way of carrying engine packets to the server (e.g. a web socket). */
public abstract class Transport {
    /** True when the transport can take more packets. */
    public boolean writable;

    /** Writes the packets. */
    public abstract void send(Packet[] packets);
}
