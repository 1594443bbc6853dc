/*
 * Holds a fixed reference to its PdfView, set at construction.
 */
package pdf;

/** Page bookkeeping of one PdfView. */
public class PdfPageHelper {
    public final PdfView view;

    public PdfPageHelper(PdfView view) {
        this.view = view;
    }
}
