/*
 * Static helpers for rotation angles, and for building an Android Matrix that maps one rectangle
 * onto another with rotation and optional mirroring.
 */
package app.camera.utils;

import android.graphics.Matrix;
import android.graphics.RectF;

/** Rotation and rectangle mapping helpers. */
public class TransformUtils {

    /** The rotation brought into [0, 360). */
    public static int within360(int degrees) {
        // Adding 360 after the first modulo lifts negative remainders: -90 gives -90 + 360 = 270,
        // and 450 gives 90 + 360 = 450, then 90.
        return (degrees % 360 + 360) % 360;
    }

    /**
     * Matches exact values only, so pass within360 output: -90 returns false.
     */
    public static boolean is90or270(int degrees) {
        return degrees == 90 || degrees == 270;
    }

    /**
     * The matrix mapping the source rectangle onto the target one after rotating it by the degrees
     * (and mirroring it horizontally first when mirror is set).
     */
    public static Matrix getRectToRect(RectF source, RectF target, int rotationDegrees, boolean mirror) {
        Matrix matrix = new Matrix();
        // Source to a unit square centered on the origin, rotate there, then out to the target
        matrix.setRectToRect(source, new RectF(-1, -1, 1, 1), Matrix.ScaleToFit.FILL);
        if (mirror) {
            // Mirroring comes before the rotation, so it flips the source's own x axis, not the
            // rotated one.
            matrix.postScale(-1, 1);
        }
        matrix.postRotate(rotationDegrees);
        Matrix toTarget = new Matrix();
        toTarget.setRectToRect(new RectF(-1, -1, 1, 1), target, Matrix.ScaleToFit.FILL);
        // postConcat applies toTarget last, which keeps the steps in the order source, mirror,
        // rotate, target.
        matrix.postConcat(toTarget);
        return matrix;
    }
}
