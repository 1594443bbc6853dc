/*
 * Keeps one decoded barcode from a camera frame: the outer constructor builds the nested Barcode
 * from the text and format code, and readers reach both through the barcode field or the rawValue
 * and getFormat accessors.
 */
package app.results;

/** One barcode found in a camera frame. */
public class BarcodeHit {
    /** The decoded barcode. */
    public static class Barcode {
        public final String value;
        /** Format code (a power of two up to 4096; 0 or larger values mean unknown). */
        public final int format;

        /**
         * Stores both values as given, with no check, so a null value or an unknown format code
         * passes through unchanged.
         */
        public Barcode(String value, int format) {
            this.value = value;
            this.format = format;
        }

        public String rawValue() {
            return this.value;
        }

        public int getFormat() {
            return this.format;
        }
    }

    public final Barcode barcode;

    public BarcodeHit(String value, int format) {
        this.barcode = new Barcode(value, format);
    }
}
