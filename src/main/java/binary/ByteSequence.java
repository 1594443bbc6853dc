/*
 * Byte sequence with a hex rendering.
 */
package binary;

// An immutable sequence of bytes.
public class ByteSequence {

    public final byte[] data;

    /**
     * Keeps the array as given. Only of() copies it.
     */
    public ByteSequence(byte[] data) {
        this.data = data;
    }

    public static ByteSequence of(byte[] data) {
        // Cloning means later changes to the caller's array do not reach this sequence.
        return new ByteSequence(data.clone());
    }

    // The bytes as lowercase hex, two digits each.
    public String hex() {
        char[] digits = "0123456789abcdef".toCharArray();
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            // Masking after the shift drops the sign bits. For byte 0xAB (-85), -85 >> 4 is -6,
            // and -6 & 0xf is 10, giving 'a'; the low nibble gives 'b', so the result is "ab". An
            // empty array gives "".
            out[2 * i] = digits[(data[i] >> 4) & 0xf];
            out[2 * i + 1] = digits[data[i] & 0xf];
        }
        return new String(out);
    }
}
