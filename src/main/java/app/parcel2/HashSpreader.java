/*
 * Mixes an object's hash code for bucket selection; null hashes to 0 and also spreads to 0.
 */
package app.parcel2;

import java.util.Objects;

public abstract class HashSpreader {

    private static final int C1_32 = 0xcc9e2d51;
    private static final int C2_32 = 0x1b873593;

    // Scrambles the hash code by multiply, rotate, multiply.
    public static int spreadHash(Object object) {
        final int h = Objects.hashCode(object);
        // Masking to 32 bits and casting back gives the same result as plain int multiplication
        // with overflow.
        final long k = (h * (long) C1_32) & 0xFFFFFFFFL;
        final long m = (Integer.rotateLeft((int) k, 15) * (long) C2_32) & 0xFFFFFFFFL;
        return (int)m;
    }

}
