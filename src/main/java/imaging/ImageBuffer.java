/*
 * Pairs a pixel ByteBuffer with an int format code. Both are fixed after construction, and the
 * buffer is held by reference, not copied.
 */
package imaging;

import java.nio.ByteBuffer;

// Image pixels in one buffer, with the Android image format code of the buffer.
public class ImageBuffer {
    public final int format;
    public final ByteBuffer buffer;

    public ImageBuffer(int format, ByteBuffer buffer) {
        this.format = format;
        this.buffer = buffer;
    }
}
