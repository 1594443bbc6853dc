/*
 * Holds one int format value, set once by the constructor.
 */
package td;

/** Options of a barcode decoder: the format to look for (a code of app.ui.BarcodeFormats). */
public class b_2 {

    public final int format;

    public b_2(int format) {
        this.format = format;
    }
}
