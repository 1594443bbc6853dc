/*
 * A first-in, first-out queue of ByteBuffers with a running byte count.
 */
package reactor;

import java.nio.ByteBuffer;
import java.util.ArrayDeque;

// Bytes received, as a queue of byte buffers; size is the number of bytes left in them.
public class Buffer {

    public final ArrayDeque<ByteBuffer> buffers = new ArrayDeque<>();

    public int size;

    public void add(ByteBuffer buffer) {
        buffers.add(buffer);
        // size grows by the bytes still remaining when the buffer is added.
        size += buffer.remaining();
    }

    // Takes the first buffer out.
    public ByteBuffer take() {
        // Throws NoSuchElementException when no buffer is queued.
        ByteBuffer buffer = buffers.remove();
        // Subtracts what is left now, e.g. a 100-byte buffer half read before take lowers size by
        // 50.
        size -= buffer.remaining();
        return buffer;
    }

    // Gives a read buffer back for reuse; buffers are left to the garbage collector.
    public static void reclaim(ByteBuffer buffer) {
        // clear resets position and limit; it does not zero the bytes.
        buffer.clear();
    }

    // Drops what is left.
    public void recycle() {
        buffers.clear();
        size = 0;
    }
}
