/*
 * Read-only accessors for one detected barcode. Implementations supply every value, and the
 * interface keeps no state.
 */
package wd;

import android.graphics.Point;
import android.graphics.Rect;

/** A detected barcode: its format, value, value type and where it is in the image. */
public interface BarcodeSource {
    int getFormat();

    String getLabel();

    /** The bounding box of the corner points, or null. */
    Rect getCropRect();

    Point[] getCropPoints();

    /** The type of its value (contact, address, ...). */
    int getFlags2();
}
