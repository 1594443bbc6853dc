/*
 * Immutable pair of a processed image and its JPEG quality, passed together to the encoding step.
 */
package capture;

import app.dispatch4.ProcessedImage;

/**
 * A captured image to encode, with the JPEG quality to encode it at.
 */
public class CaptureBundle {
    public final ProcessedImage input;
    public final int quality;

    public CaptureBundle(ProcessedImage input, int quality) {
        this.input = input;
        this.quality = quality;
    }
}
