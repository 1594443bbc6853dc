/*
 * Copies two builder fields into final fields once; later reassignments on the builder don't reach
 * this object.
 */
package app.parcel2;

import app.download.ImageSpecBuilder;

/** The description of an image in a sensor payload: its format and its length in bytes. */
public class ImageData {

    public final Object format;
    public final int lengthBytes;

    public ImageData(ImageSpecBuilder builder) {
        this.format = builder.payload_format;
        this.lengthBytes = builder.length_bytes;
    }
}
