package imaging;

import android.graphics.RectF;

// Transform helpers for image coordinates.
public class TransformHelper {
    // The normalized rectangle (0,0)-(1,1).
    public static final RectF unitRect = new RectF(0, 0, 1, 1);
}
