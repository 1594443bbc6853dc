/*
 * Wraps one plane's ByteBuffer and copies out its remaining bytes on request without disturbing
 * the shared buffer's position.
 */
package app.runtime;

import java.nio.ByteBuffer;

/** One plane of an image or sample buffer. */
public class PlaneData {
    public final ByteBuffer buffer;

    public PlaneData(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    /** A copy of the plane's bytes; the buffer's position is left as it was. */
    public byte[] toBytes() {
        // duplicate shares the bytes but has its own position, so reading leaves buffer untouched;
        // e.g. position 4 with limit 10 gives a 6-byte array.
        ByteBuffer view = buffer.duplicate();
        byte[] bytes = new byte[view.remaining()];
        view.get(bytes);
        return bytes;
    }
}
