/*
 * Pairs a captured image with the request it was taken for, so that processing reads the rotation,
 * crop and transform together with the pixels.
 */
package app.camera.capture;

import android.graphics.Matrix;
import android.graphics.Rect;

import app.camera.pipeline.CameraImage;

/** A captured image with the request it answers. */
public class ProcessingInput {

    /** What the capture was asked for: rotation, crop and the sensor-to-buffer transform. */
    public static class Request {
        public final int rotationDegrees;
        public final Rect cropRect;
        public final Matrix sensorToBufferTransform;

        public Request(int rotationDegrees, Rect cropRect, Matrix sensorToBufferTransform) {
            this.rotationDegrees = rotationDegrees;
            // The Rect and Matrix are stored by reference, not copied, and both classes are
            // mutable, so a change made through another reference shows here too.
            this.cropRect = cropRect;
            this.sensorToBufferTransform = sensorToBufferTransform;
        }
    }

    public final CameraImage image;
    public final Request request;

    public ProcessingInput(CameraImage image, Request request) {
        this.image = image;
        this.request = request;
    }
}
