package asyncio;

import java.nio.ByteBuffer;
import java.util.ArrayDeque;

/**
 * A queue of byte buffers read from a stream; read buffers go back to a shared pool.
 */
public class BufferList {
    public static final ArrayDeque<ByteBuffer> pool = new ArrayDeque<>();
    public final ArrayDeque<ByteBuffer> buffers = new ArrayDeque<>();

    public ByteBuffer remove() {
        return this.buffers.remove();
    }

    /** Returns a buffer to the pool. */
    public static void reclaim(ByteBuffer buffer) {
        if (buffer == null || buffer.isDirect()) {
            return;
        }
        buffer.clear();
        synchronized (pool) {
            pool.add(buffer);
        }
    }

    /** Returns every queued buffer to the pool. */
    public void recycle() {
        while (!this.buffers.isEmpty()) {
            reclaim(this.buffers.remove());
        }
    }
}
