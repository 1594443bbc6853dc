/*
 * An immutable record of one image: every field is final and set once, so a stage that changes
 * crop, rotation or format must build a new ProcessedImage. The constructor stores its arguments
 * without checks or copies. The Rect and Matrix are therefore shared with the caller, and later
 * changes to them show through here.
 */
package app.dispatch4;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.Size;
import androidx.camera.core.impl.x_2;
import imaging.ExifInfo;

// One captured image on its way through the processing pipeline: the image data (an image handle
// or encoded bytes) with its format, size, crop, rotation, transform and capture metadata.
public class ProcessedImage {
    public final Object handle;
    public final ExifInfo exif;
    public final int format;
    public final Size size;
    public final Rect cropRect;
    public final int rotation;
    public final Matrix matrix;
    public final x_2 metadata;

    public ProcessedImage(Object handle, ExifInfo exif, int format, Size size, Rect cropRect, int rotation, Matrix matrix, x_2 metadata) {
        this.handle = handle;
        this.exif = exif;
        this.format = format;
        this.size = size;
        this.cropRect = cropRect;
        this.rotation = rotation;
        this.matrix = matrix;
        this.metadata = metadata;
    }
}
