/*
 * Checked exception with a fixed message; the factory a() makes a new instance on every call.
 */
package ce;

/**
 * Thrown when decoded barcode data does not follow the symbol's format.
 */
public class FormatError extends Exception {
    public FormatError() {
        super("Format error");
    }

    public static FormatError a() {
        return new FormatError();
    }
}
