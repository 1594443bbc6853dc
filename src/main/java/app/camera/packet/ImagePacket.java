/*
 * Bundles what one processing step needs to know about a captured image into a single object whose
 * final fields are set only by the constructor.
 */
package app.camera.packet;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.Size;

import androidx.camera.core.impl.x_2;
import app.camera.utils.Exif;

/** A captured image ready to process: its data, Exif, format, size, crop, rotation, transform and tags. */
public class ImagePacket {

    /**
     * Typed as Object, so whoever reads the packet must know the concrete type of the data.
     */
    public final Object data;
    public final Exif exif;
    public final int format;
    public final Size size;
    public final Rect cropRect;
    public final int rotationDegrees;
    /**
     * Stored by reference, like cropRect, so the Matrix is shared with the caller.
     */
    public final Matrix sensorToBufferTransform;
    public final x_2 tagBundle;

    public ImagePacket(Object data, Exif exif, int format, Size size, Rect cropRect, int rotationDegrees,
            Matrix sensorToBufferTransform, x_2 tagBundle) {
        this.data = data;
        this.exif = exif;
        this.format = format;
        this.size = size;
        this.cropRect = cropRect;
        this.rotationDegrees = rotationDegrees;
        this.sensorToBufferTransform = sensorToBufferTransform;
        this.tagBundle = tagBundle;
    }
}
