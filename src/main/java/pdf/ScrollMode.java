/*
 * Declares a single value, DEFAULT, the only scroll mode there is.
 */
package pdf;

/** How the pages of a PdfView scroll. */
public enum ScrollMode {
    DEFAULT
}
