/*
 * Mutable holder of ecCodewords and specs. The no-argument constructor leaves specs null; the
 * other wraps one spec in a one-element array.
 */
package o6;

import e3.BlockSpec;

/**
 * The error correction layout of a Data Matrix symbol: the error correction codewords per block
 * and the specs of its block groups.
 */
public class BlockGroup {
    public int ecCodewords;
    public BlockSpec[] specs;

    public BlockGroup() {
    }

    public BlockGroup(int ecCodewords, BlockSpec spec) {
        this.ecCodewords = ecCodewords;
        this.specs = new BlockSpec[]{spec};
    }
}
