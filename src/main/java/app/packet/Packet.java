package app.packet;

import org.json.JSONArray;

public final class Packet {

    public Packet(int type) {
        this.type = type;
    }

    // An engine.io packet: the type is given by name (open, close, ping, pong, message, upgrade,
    // noop) and kept as its code 0 to 6.
    public Packet(String type, Object data) {
        this.type = java.util.Arrays.asList("open", "close", "ping", "pong", "message", "upgrade", "noop").indexOf(type);
        this.data = data;
    }

    public Packet(int type, JSONArray data) {
        this.type = type;
        this.data = data;
    }

    public int type;
    public int ackId;
    public String namespace;
    public String event;
    public Object data;

    /**
     * Starts at -1 in every constructor, which this initializer runs before.
     */
    public int dataIndex;

    {
        dataIndex = -1;
    }

}
