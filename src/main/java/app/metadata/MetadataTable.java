package app.metadata;

import java.nio.ByteBuffer;

/**
 * A flatbuffer table of emoji metadata: the buffer, the table's position, and the start and size
 * of its vtable.
 */
public class MetadataTable {
    public ByteBuffer buffer;
    public int tablePosition;
    public int vtableStart;
    public int vtableSize;
}
