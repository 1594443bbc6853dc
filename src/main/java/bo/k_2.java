/*
 * Wraps beacon identifier bytes and formats them as text. The lowercase hex string is built first,
 * and the layout is then chosen by byte count.
 */
package bo;

/** A beacon identifier: a run of bytes from the advertisement. */
public class k_2 {
    public final byte[] bytes;

    public k_2(byte[] bytes) {
        this.bytes = bytes;
    }

    /**
     * The identifier as text: a UUID for 16 bytes, a decimal number for 1 or 2 bytes, otherwise
     * "0x" and the hex digits.
     */
    public String f() {
        StringBuilder hex = new StringBuilder();
        for (byte b : this.bytes) {
            // Masking with 0xff keeps negative bytes from printing sign-extended, so each byte
            // gives exactly two digits.
            hex.append(String.format("%02x", b & 0xff));
        }
        if (this.bytes.length == 16) {
            String h = hex.toString();
            // For example, 32 hex digits are split into groups of 8-4-4-4-12.
            return h.substring(0, 8) + "-" + h.substring(8, 12) + "-" + h.substring(12, 16) + "-" + h.substring(16, 20) + "-" + h.substring(20);
        }
        if (this.bytes.length <= 2) {
            // For example, bytes 0x01 0x2c give hex "012c" and the text "300". Empty bytes give an
            // empty hex string, which parseInt rejects with a NumberFormatException.
            return Integer.toString(Integer.parseInt(hex.toString(), 16));
        }
        return "0x" + hex;
    }

    @Override
    public String toString() {
        return f();
    }
}
