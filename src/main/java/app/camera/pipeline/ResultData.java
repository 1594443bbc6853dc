package app.camera.pipeline;

import android.graphics.Rect;
import android.util.Size;

import app.camera.info.TaggedImageInfo;

/**
 * An image wrapper which reports an overridden size and its own image info.
 */
public final class ResultData extends PlayerImpl {
    public final Object lock = new Object();
    // The size reported instead of the wrapped image's size.
    public final int width;
    public final int height;

    public final TaggedImageInfo cropRect;


    public ResultData(CameraImage player, Size size,
               TaggedImageInfo cropRect) {
        super(player);
        // Without an override size, the wrapped image's own size is reported.
        if (size == null) {
            this.width = image.getWidth();
            this.height = image.getHeight();
        } else {
            this.width = size.getWidth();
            this.height = size.getHeight();
        }
        this.cropRect = cropRect;
    }

    public final void applyCropRect(Rect cropRect) {
        if (cropRect != null) {
            // The rect is clipped to the reported size. For example, (-10,-10,50,50) on a 40x30
            // image becomes (0,0,40,30).
            Rect tempRect = new Rect(cropRect);
            boolean hasIntersection = tempRect.intersect(0, 0, this.width, this.height);
            if (!hasIntersection) {
                // Make the tempRect as an empty one if no intersection is found.
                tempRect.setEmpty();
            }
        }

        synchronized (lock) {

        }
    }

    @Override
    public final int getWidth() {

        return width;
    }

    @Override
    public final int getHeight() {

        return height;
    }

    @Override
    public final TaggedImageInfo getImageInfo() {
        return cropRect;
    }
}
