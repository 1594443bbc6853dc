package app.packet;

import org.json.JSONArray;

public final class Packet {

    public Packet(int type) {
        this.type = type;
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
