/*
 * Computes a 16-byte Poly1305 tag of a message under a 32-byte one-time key, holding numbers as
 * five 26-bit limbs in longs. Each 16-byte chunk, plus a padding bit, is added to the accumulator,
 * which is then multiplied by the first key half modulo 2^130 - 5; the fully reduced result plus
 * the second key half becomes the tag.
 */
package app.bindings;

import java.util.Arrays;

public abstract class Poly1305 {
    
    public static byte[] compute(byte[] key, byte[] message) {
        // Checking the length first keeps every later key read, up to bytes 28 to 31, in bounds.
        if (key.length != 32) {
            throw new IllegalArgumentException("The key length in bytes must be 32.");
        }
        // Clamped first key half, split into 26-bit limbs
        long r0 = readUnsignedIntLe(0, key) & 0x3ffffffL;
        // Limb k is read from byte 3k and shifted by 2k bits; the masks also clear the clamped
        // bits of r, which leaves limb 4 only 20 bits.
        long r1 = readUnsignedIntLe(3, key) >> 2 & 0x3ffff03L;
        long r2 = readUnsignedIntLe(6, key) >> 4 & 0x3ffc0ffL;
        long r3 = readUnsignedIntLe(9, key) >> 6 & 0x3f03fffL;
        long r4 = readUnsignedIntLe(12, key) >> 8 & 0xfffffL;
        // 2^130 is congruent to 5 modulo 2^130 - 5, so products past limb 4 fold back multiplied
        // by 5.
        long s1 = r1 * 5L;
        long s2 = r2 * 5L;
        long s3 = r3 * 5L;
        long s4 = r4 * 5L;
        byte[] block = new byte[17];
        long h1 = 0L;
        long h2 = 0L;
        long h3 = 0L;
        long h4 = 0L;
        long h0 = 0L;
        int i = 0;
        // An empty message skips the loop, so the tag is just the second key half.
        while (i < message.length) {
            int min = Math.min(16, message.length - i);
            System.arraycopy(message, i, block, 0, min);
            block[min] = 1;
            if (min != 16) {
                min++;
                // Clears stale bytes in a short last chunk: a 5-byte tail sets block[5] to 1 and
                // zeroes 6 through 16.
                Arrays.fill(block, min, 17, (byte)0);
            }
            long t0 = h0 + (readUnsignedIntLe(0, block) & 0x3ffffffL);
            long t1 = h1 + (readUnsignedIntLe(3, block) >> 2 & 0x3ffffffL);
            long t2 = h2 + (readUnsignedIntLe(6, block) >> 4 & 0x3ffffffL);
            long t3 = h3 + (readUnsignedIntLe(9, block) >> 6 & 0x3ffffffL);
            // block[16] is 1 only for a full chunk; shifted by 24 it sets bit 128, since limb 4
            // starts at bit 104.
            long t4 = h4 + (readUnsignedIntLe(12, block) >> 8 & 0x3ffffffL | block[16] << 24);
            long d0 = t4 * s1 + (t3 * s2 + (t2 * s3 + (t1 * s4 + t0 * r0)));
            long d1 = t4 * s2 + (t3 * s3 + (t2 * s4 + (t1 * r0 + t0 * r1))) + (d0 >> 26);
            long d2 = t4 * s3 + (t3 * s4 + (t2 * r0 + (t1 * r1 + t0 * r2))) + (d1 >> 26);
            long d3 = t4 * s4 + (t3 * r0 + (t2 * r1 + (t1 * r2 + t0 * r3))) + (d2 >> 26);
            long d4 = t4 * r0 + (t3 * r1 + (t2 * r2 + (t1 * r3 + t0 * r4))) + (d3 >> 26);
            h4 = d4 & 0x3ffffffL;
            // The carry out of limb 4 counts multiples of 2^130, so it re-enters limb 0 times 5.
            long carry = (d4 >> 26) * 5L + (d0 & 0x3ffffffL);
            i += 16;
            h2 = d2 & 0x3ffffffL;
            h3 = d3 & 0x3ffffffL;
            h0 = carry & 0x3ffffffL;
            h1 = (d1 & 0x3ffffffL) + (carry >> 26);
        }
        // Fully carry and reduce the accumulator modulo 2^130 - 5
        long c2 = h2 + (h1 >> 26);
        long f2 = c2 & 0x3ffffffL;
        long c3 = h3 + (c2 >> 26);
        long f3 = c3 & 0x3ffffffL;
        long c4 = h4 + (c3 >> 26);
        long f4 = c4 & 0x3ffffffL;
        long c0 = (c4 >> 26) * 5L + h0;
        long f0 = c0 & 0x3ffffffL;
        long f1 = (h1 & 0x3ffffffL) + (c0 >> 26);
        // g is h + 5 - 2^130, i.e. h minus the modulus; if h equals 2^130 - 5, g comes out as 0
        // and is chosen.
        long g0 = f0 + 5L;
        long g1 = f1 + (g0 >> 26);
        long g2 = f2 + (g1 >> 26);
        long g3 = f3 + (g2 >> 26);
        long g4 = f4 + (g3 >> 26) - 67108864L;
        // All ones when g4 is negative, meaning h is below the modulus and kept; otherwise every
        // limb comes from g, with no branch.
        long keepH = g4 >> 63;
        long keepG = ~keepH;
        long o1 = f1 & keepH | g1 & 0x3ffffffL & keepG;
        long o2 = f2 & keepH | g2 & 0x3ffffffL & keepG;
        long o3 = f3 & keepH | g3 & 0x3ffffffL & keepG;
        // Add the second key half to form the tag
        long w0 = readUnsignedIntLe(16, key) + ((f0 & keepH | g0 & 0x3ffffffL & keepG | o1 << 26) & 0xffffffffL);
        long w1 = readUnsignedIntLe(20, key) + ((o1 >> 6 | o2 << 20) & 0xffffffffL) + (w0 >> 32);
        long w2 = readUnsignedIntLe(24, key) + ((o2 >> 12 | o3 << 14) & 0xffffffffL) + (w1 >> 32);
        long w3 = readUnsignedIntLe(28, key) + ((o3 >> 18 | (f4 & keepH | g4 & keepG) << 8) & 0xffffffffL) + (w2 >> 32) & 0xffffffffL;
        byte[] tag = new byte[16];
        writeIntLe(w0 & 0xffffffffL, tag, 0);
        writeIntLe(w1 & 0xffffffffL, tag, 4);
        writeIntLe(w2 & 0xffffffffL, tag, 8);
        writeIntLe(w3, tag, 12);
        return tag;
    }
    
    /**
     * Assembles b[n..n+3] little-endian; masking with 255 undoes the sign extension of bytes.
     */
    public static long readUnsignedIntLe(int n, byte[] b) {
        return (((long)b[n + 3] & 255L) << 24 | ((long)b[n + 2] & 255L) << 16 | ((long)b[n] & 255L) | ((long)b[n + 1] & 255L) << 8) & 4294967295L;
    }
    
    /**
     * Writes the low 32 bits of n into b[n2..n2+3], least significant byte first.
     */
    public static void writeIntLe(long n, byte[] b, int n2) {
        int n3 = 0;
        while (n3 < 4) {
            b[n2 + n3] = (byte)(n & 255L);
            ++n3;
            n >>= 8;
        }
    }
}
