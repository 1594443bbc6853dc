/*
 * An immutable frame. Only fromBytes checks the size, and the constructor accepts any array.
 */
package app.frames;

// A camera frame handed to a detector: its NV21 bytes, size and rotation in degrees.
public class FrameImage {

    public final int width;

    public final int height;

    public final byte[] data;

    public final int rotation;

    public FrameImage(int width, int height, byte[] data, int rotation) {
        this.width = width;
        this.height = height;
        this.data = data;
        this.rotation = rotation;
    }

    public static FrameImage fromBytes(int width, int height, byte[] data, int rotation) {
        // NV21 needs width*height luma bytes plus half that again for chroma, so 640x480 needs
        // 460800 bytes. The product is computed in int, so very large sizes can overflow.
        if (data == null || data.length < width * height * 3 / 2) {
            throw new IllegalArgumentException("Frame data too small for " + width + "x" + height);
        }
        return new FrameImage(width, height, data, rotation);
    }
}
