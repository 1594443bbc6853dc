/*
 * Fixed-size grid of bits, stored row by row in one boolean array.
 */
package ie;

/** A grid of bits, a (width) columns by b (height) rows. */
public class BitMatrix {
    public final int a;
    public final int b;
    public final boolean[] bits;

    public BitMatrix(int width, int height) {
        this.a = width;
        this.b = height;
        this.bits = new boolean[width * height];
    }

    /** The bit at column x, row y. */
    public boolean b(int x, int y) {
        // Row-major index: with width 3, the bit at x 2, y 1 is bits[1*3+2], which is bits[5].
        return bits[y * a + x];
    }

    public void set(int x, int y) {
        bits[y * a + x] = true;
    }
}
