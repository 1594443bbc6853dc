/*
 * Holds a fixed table of thirty symbol sizes, each pairing matrix and data-region dimensions with
 * a block group, and derives a total codeword count for each symbol when it is constructed. The
 * static table is built at class load, using multiBlockGroup where one group needs two block
 * specs. The constructor then walks the group's specs, so a group must be complete before it is
 * passed in. Entries are ordered by index, so array position i holds symbol i+1, with square
 * symbols first and rectangular ones after.
 */
package app.datamatrix;

import e3.BlockSpec;

import o6.BlockGroup;

/**
 * Describes how a text or binary data is represented in a given matrix format.
 */
public final class SymbolInfo {

    /*
     * Symbol table, symbols 1 to 30.
     * Squared symbols 1 to 24, then rectangular symbols 25 to 30.
     */
    public static final SymbolInfo[] SYMBOLS = new SymbolInfo[] {
            new SymbolInfo(1, 10, 10, 8, 8, new BlockGroup(5, new BlockSpec(1, 3, 3))),
            new SymbolInfo(2, 12, 12, 10, 10, new BlockGroup(7, new BlockSpec(1, 5, 3))),
            new SymbolInfo(3, 14, 14, 12, 12, new BlockGroup(10, new BlockSpec(1, 8, 3))),
            new SymbolInfo(4, 16, 16, 14, 14, new BlockGroup(12, new BlockSpec(1, 12, 3))),
            new SymbolInfo(5, 18, 18, 16, 16, new BlockGroup(14, new BlockSpec(1, 18, 3))),
            new SymbolInfo(6, 20, 20, 18, 18, new BlockGroup(18, new BlockSpec(1, 22, 3))),
            new SymbolInfo(7, 22, 22, 20, 20, new BlockGroup(20, new BlockSpec(1, 30, 3))),
            new SymbolInfo(8, 24, 24, 22, 22, new BlockGroup(24, new BlockSpec(1, 36, 3))),
            new SymbolInfo(9, 26, 26, 24, 24, new BlockGroup(28, new BlockSpec(1, 44, 3))),

            new SymbolInfo(10, 32, 32, 14, 14, new BlockGroup(36, new BlockSpec(1, 62, 3))),
            new SymbolInfo(11, 36, 36, 16, 16, new BlockGroup(42, new BlockSpec(1, 86, 3))),
            new SymbolInfo(12, 40, 40, 18, 18, new BlockGroup(48, new BlockSpec(1, 114, 3))),
            new SymbolInfo(13, 44, 44, 20, 20, new BlockGroup(56, new BlockSpec(1, 144, 3))),
            new SymbolInfo(14, 48, 48, 22, 22, new BlockGroup(68, new BlockSpec(1, 174, 3))),

            new SymbolInfo(15, 52, 52, 24, 24, new BlockGroup(42, new BlockSpec(2, 102, 3))),
            new SymbolInfo(16, 64, 64, 14, 14, new BlockGroup(56, new BlockSpec(2, 140, 3))),
            new SymbolInfo(17, 72, 72, 16, 16, new BlockGroup(36, new BlockSpec(4, 92, 3))),
            new SymbolInfo(18, 80, 80, 18, 18, new BlockGroup(48, new BlockSpec(4, 114, 3))),
            new SymbolInfo(19, 88, 88, 20, 20, new BlockGroup(56, new BlockSpec(4, 144, 3))),
            new SymbolInfo(20, 96, 96, 22, 22, new BlockGroup(68, new BlockSpec(4, 174, 3))),

            new SymbolInfo(21, 104, 104, 24, 24, new BlockGroup(56, new BlockSpec(6, 136, 3))),
            new SymbolInfo(22, 120, 120, 18, 18, new BlockGroup(68, new BlockSpec(6, 175, 3))),
            new SymbolInfo(23, 132, 132, 20, 20, new BlockGroup(62,new BlockSpec(8, 163, 3))),
            new SymbolInfo(24, 144, 144, 22, 22, multiBlockGroup(62,
                    new BlockSpec(8, 156, 3), new BlockSpec(2, 155, 3))),

            //rectangular symbols
            new SymbolInfo(25, 8, 18, 6, 16, new BlockGroup(7, new BlockSpec(1, 5, 3))),
            new SymbolInfo(26, 8, 32, 6, 14, new BlockGroup(11, new BlockSpec(1, 10, 3))),
            new SymbolInfo(27, 12, 26, 10, 24, new BlockGroup(14, new BlockSpec(1, 16, 3))),
            new SymbolInfo(28, 12, 36, 10, 16, new BlockGroup(18, new BlockSpec(1, 22, 3))),
            new SymbolInfo(29, 16, 36, 14, 16, new BlockGroup(24, new BlockSpec(1, 32, 3))),
            new SymbolInfo(30, 16, 48, 14, 22, new BlockGroup(28, new BlockSpec(1, 49, 3))),

    };

    /** Representative number of this symbol */
    public final int symbolIndex;

    /** Width of the symbol (in modules/dots) */
    public final int matrixWidth;

    /** Height of the symbol (in modules/dots) */
    public final int matrixHeight;

    /** Width of the data region */
    public final int dataWidth;

    /** Height of the data region */
    public final int dataHeight;

    /** Group of blocks within the symbol */
    public final BlockGroup blocks;

    /** Sum over the block specs of (dataCodewords + ecCodewords) * count */
    public final int errorCodewords;

    /*
     * Construct an instance of symbol information.
     */
    public SymbolInfo(final int index,
                       final int width, final int height,
                       final int dWidth, final int dHeight,
                       final BlockGroup blocks) {
        // Fields are assigned straight from the arguments with no range checks; blocks must be
        // non-null because its fields are read below.
        this.symbolIndex = index;
        this.matrixWidth = width;
        this.matrixHeight = height;
        this.dataWidth = dWidth;
        this.dataHeight = dHeight;
        this.blocks = blocks;
        // The group carries a single parity count, which is added to every spec's data count
        // rather than kept per spec.
        final int parityBlocks = blocks.ecCodewords;
        int errorCount = 0;
        // Each spec adds its data plus parity codewords times its block count; e.g. with 5 parity
        // words, a spec of 10 data words and count 2 adds (10+5)*2 = 30. The cast requires specs
        // to hold a BlockSpec array at runtime.
        for (final BlockSpec groups : (BlockSpec[]) blocks.specs) {
            final int totalWords = (groups.dataCodewords + parityBlocks) * groups.count;
            errorCount += totalWords;
        }
        // Despite its name, the stored value counts data and parity codewords together.
        this.errorCodewords = errorCount;
    }

    /** Builds a block group that holds more than one block spec. */
    private static BlockGroup multiBlockGroup(final int parityBlocks, final BlockSpec... specs) {
        // Uses the no-argument BlockGroup and fills its public fields directly; the varargs array
        // is stored as given, so a caller passing an explicit array shares it with the group.
        final BlockGroup group = new BlockGroup();
        group.ecCodewords = parityBlocks;
        group.specs = specs;
        return group;
    }

    /** @return the symbol index as text */
    @Override
    public final String toString() {
        // Only the index is printed, e.g. "24" for the 144 by 144 entry, so distinct instances
        // with equal indices print the same text.
        return String.valueOf(this.symbolIndex);
    }
}
