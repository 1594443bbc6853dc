/*
 * Converts between hex strings and byte arrays, two characters per byte.
 */
package app.parcel2;

public abstract class HexUtils {
    public static byte[] hexToBytes(String hexChars) {
        if (hexChars.length() % 2 != 0) {
            throw new IllegalArgumentException("Expected a string of even length");
        }
        int len = hexChars.length() / 2;
        byte[] result = new byte[len];
        for (int i = 0; i < len; i++) {
            int pos = i * 2;
            // Character.digit accepts upper and lower case and returns -1 for anything else, which
            // the next check rejects. "A1" gives 10 and 1, so 161, stored as byte -95.
            int high = Character.digit(hexChars.charAt(pos), 16);
            int low = Character.digit(hexChars.charAt(pos + 1), 16);
            if (high == -1 || low == -1) {
                throw new IllegalArgumentException("input is not hexadecimal");
            }
            result[i] = (byte) ((high * 16) + low);
        }
        return result;
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking undoes sign extension, so -95 maps back to 161 and prints as lowercase "a1".
            int value = b & 255;
            builder.append("0123456789abcdef".charAt(value / 16));
            builder.append("0123456789abcdef".charAt(value % 16));
        }
        return builder.toString();
    }

}
