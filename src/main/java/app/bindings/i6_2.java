/*
 * Joins byte arrays end to end into one new array.
 */
package app.bindings;

/** Byte array helpers. */
public final class i6_2 {
    private i6_2() {
    }

    /** The arrays joined in order. */
    public static byte[] a(byte[][] parts) {
        // The first pass sizes the result exactly before copying; for example, parts of 2 and 3
        // bytes give 5, with the second part at offset 2.
        int length = 0;
        for (byte[] part : parts) {
            length += part.length;
        }
        byte[] result = new byte[length];
        int offset = 0;
        for (byte[] part : parts) {
            System.arraycopy(part, 0, result, offset, part.length);
            offset += part.length;
        }
        return result;
    }
}
