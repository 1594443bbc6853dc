/*
 * A packed bit matrix: each row starts on a whole int, and get finds the int for (x, y) and reads
 * bit x mod 32 counted from the low end.
 */
package grid;

// A 2D grid of black (true) and white (false) pixels, packed 32 to an int, row by row.
public class BitGrid {

    public final int width;

    public final int height;

    // ints per row
    public final int rowSize;

    public final int[] bits;

    public BitGrid(int width, int height) {
        this.width = width;
        this.height = height;
        // Rounds the width up to whole ints, e.g. width 33 gives (33 + 31) / 32 = 2 ints per row,
        // 31 bits of the second unused.
        this.rowSize = (width + 31) / 32;
        this.bits = new int[rowSize * height];
    }

    public boolean get(int x, int y) {
        int offset = y * rowSize + (x / 32);
        // x & 0x1f equals x mod 32 for non-negative x; e.g. x = 40 reads bit 8 of the row's second
        // int.
        return ((bits[offset] >>> (x & 0x1f)) & 1) != 0;
    }
}
