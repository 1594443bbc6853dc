/*
 * A mutable holder whose constructor stores only kind. payload_format starts null and length_bytes
 * starts at 0 until they are set.
 */
package app.download;

import imaging.ImageFormat;

// Builds the description of an image payload: its format and its length in bytes.
public class ImageSpecBuilder {
    public final int kind;
    public ImageFormat payload_format;
    public int length_bytes;

    public ImageSpecBuilder(int kind, boolean unused) {
        this.kind = kind;
    }
}
