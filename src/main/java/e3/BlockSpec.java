/*
 * Holds one row of a symbol's block layout: count blocks, each carrying dataCodewords data
 * codewords.
 */
package e3;

/** A run of error correction blocks of a symbol: how many blocks, and their data codewords. */
public class BlockSpec {

    public final int count;
    public final int dataCodewords;
    public final int kind;

    public BlockSpec(int count, int dataCodewords, int kind) {
        this.count = count;
        this.dataCodewords = dataCodewords;
        this.kind = kind;
    }
}
