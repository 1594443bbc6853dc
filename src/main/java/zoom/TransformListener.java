/*
 * Two callbacks: onTransform after each set, and onTransformEnd after end.
 */
package zoom;

import android.graphics.Matrix;

/**
 * Receives the transform of a ZoomPanView's engine: each change, and the end of a gesture.
 */
public interface TransformListener {
    void onTransform(TransformEvent event, Matrix matrix);

    void onTransformEnd(TransformEvent event);
}
