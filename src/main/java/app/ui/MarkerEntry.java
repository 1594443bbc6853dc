/*
 * Stores one marker's id with the format and value that trigger it; all fields are fixed at
 * construction.
 */
package app.ui;

/**
 * A scanner marker: fired when a code of the format (any format when null) with the value is
 * detected.
 */
public class MarkerEntry {

    public final String markerId;
    public final String format;
    public final String value;

    public MarkerEntry(String markerId, String format, String value) {
        this.markerId = markerId;
        this.format = format;
        this.value = value;
    }
}
