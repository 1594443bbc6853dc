package app.parcel2;

public abstract class HashUtil {
    // Scrambles the bits of a hash code.
    public static int scramble(int inputHash) {
        // Multiplies, rotates left 15 bits and multiplies again, all truncated to 32 bits, so low
        // input bits spread into the high bits of the result.
        return (int) (Integer.rotateLeft((int) (inputHash * 0xCC9E2D51L), 15) * 0x1B873593L);
    }
}
