/*
 * An immutable record of one format. The constructor copies code into formatCode and name into
 * markerKey, so each pair always matches.
 */
package app.ui;

/**
 * A barcode format: its name in the script's properties, its label, the format code of the
 * decoder and of detected codes, and the marker key of the format's own marker.
 */
public class BarcodeFormat {

    public final String name;
    public final String label;
    public final int code;
    public final int formatCode;
    public final String markerKey;

    public BarcodeFormat(String name, String label, int code) {
        this.name = name;
        this.label = label;
        this.code = code;
        this.formatCode = code;
        this.markerKey = name;
    }
}
