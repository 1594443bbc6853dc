/*
 * Wraps optional Exif data and turns its orientation tag into a rotation angle. SHARED stands for
 * an image without metadata and always reports 0.
 */
package app.camera.utils;

import android.media.ExifInterface;

import app.exif.ExifData;

/** The Exif metadata of a JPEG image. */
public class Exif {

    /** Exif with no data (rotation 0). */
    public static final Exif SHARED = new Exif(null);

    public final ExifData data;

    public Exif(ExifData data) {
        this.data = data;
    }

    /** The rotation (0, 90, 180 or 270 degrees) the orientation tag asks for. */
    public int getRotation() {
        if (this.data == null) {
            return 0;
        }
        // A missing tag is read as ORIENTATION_NORMAL and so yields 0.
        switch (this.data.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            case ExifInterface.ORIENTATION_ROTATE_90:
            // A mirrored orientation returns the angle of its rotated counterpart and drops the
            // flip; for example, TRANSPOSE gives 90, the same as ROTATE_90.
            case ExifInterface.ORIENTATION_TRANSPOSE:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
            case ExifInterface.ORIENTATION_TRANSVERSE:
                return 270;
            // FLIP_HORIZONTAL, NORMAL and any unknown value end up here.
            default:
                return 0;
        }
    }
}
