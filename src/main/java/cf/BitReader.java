/*
 * Reads fixed-width unsigned groups of bits in order; each read advances the byte and bit cursors,
 * so the next read continues where the last one ended.
 */
package cf;

/**
 * Reads bit groups, most significant bit first, from a byte array. b is the current byte and c
 * the bit position inside it.
 */
public class BitReader {
    public final byte[] bytes;
    public int b;
    public int c;

    public BitReader(byte[] bytes) {
        this.bytes = bytes;
    }

    /** The number of bits left to read. */
    public int a() {
        // Example: with 2 bytes, b = 1 and c = 3, (2 - 1) * 8 - 3 = 5 bits remain.
        return (this.bytes.length - this.b) * 8 - this.c;
    }

    /** Reads numBits (1 to 32) bits as an int. */
    public int b(int numBits) {
        if (numBits < 1 || numBits > 32 || numBits > a()) {
            throw new IllegalArgumentException(String.valueOf(numBits));
        }
        int result = 0;
        for (int i = 0; i < numBits; i++) {
            int bit = (this.bytes[this.b] >> (7 - this.c)) & 1;
            // Each bit is shifted in at the bottom: reading 3 bits of 0b10110000 gives 1, then 10,
            // then 101, which is 5. A 32-bit read can set the sign bit and return a negative int.
            result = (result << 1) | bit;
            this.c++;
            if (this.c == 8) {
                this.c = 0;
                this.b++;
            }
        }
        return result;
    }
}
