/*
 * Immutable record of one barcode decode: raw bytes, decoded text, byte segments and the
 * error-correction level, all kept as given.
 */
package ie;

import java.util.List;

/** What a barcode decoded to: raw bytes, text, byte segments and the error-correction level. */
public class DecodeResult {
    public final byte[] rawBytes;
    public final String text;
    public final List byteSegments;
    public final String ecLevel;

    public DecodeResult(byte[] rawBytes, String text, List byteSegments, String ecLevel) {
        this.rawBytes = rawBytes;
        this.text = text;
        this.byteSegments = byteSegments;
        this.ecLevel = ecLevel;
    }
}
