/*
 * Both fields are public and mutable, and markLimit starts at 0 until it is set.
 */
package decode;

// Bytes read ahead from an image stream, kept so that they can be read again up to markLimit.
public class FrameBuffer {

    public byte[] data;

    public int markLimit;

    public FrameBuffer(byte[] data) {
        this.data = data;
    }
}
