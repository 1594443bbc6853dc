/*
 * Marks indexes in a BitSet; b sets one, and the set grows past size if needed.
 */
package pi;

import java.util.BitSet;

// A set of flagged indexes.
public class l_2 {
    public final BitSet flags;

    public l_2(int size) {
        this.flags = new BitSet(size);
    }

    // Flags index.
    public void b(int index) {
        flags.set(index);
    }
}
