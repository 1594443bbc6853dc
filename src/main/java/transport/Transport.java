package transport;

import app.packet.Packet;
import asyncio.Emitter;
import states.ReadyState;

/** A way of carrying engine packets to the server (e.g. a web socket). */
public abstract class Transport extends Emitter {
    /** Where the connection stands: opening, open or closed. */
    public ReadyState readyState;

    /** True when the transport can take more packets. */
    public boolean writable;

    /** Writes the packets. */
    public abstract void send(Packet[] packets);
}
