/*
 * Checked exception with a fixed message; the factory a() makes a new instance on every call.
 */
package ce;

/**
 * Thrown when error correction cannot repair the barcode's codewords.
 */
public class ChecksumError extends Exception {
    public ChecksumError() {
        super("Checksum error");
    }

    public static ChecksumError a() {
        return new ChecksumError();
    }
}
