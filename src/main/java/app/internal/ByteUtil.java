package app.internal;

/** Byte helpers. */
public class ByteUtil {
    /** The empty byte array. */
    public static final byte[] BYTES = new byte[0];
}
