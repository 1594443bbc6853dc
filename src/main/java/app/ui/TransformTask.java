/*
 * Runnable that in mode 0 sets the stored map as the view's transform, and in any other mode sets
 * it as the cropping path of the view, which must then be a CropImageView, and invalidates it so
 * it is redrawn.
 */
package app.ui;

import java.util.Map;

public final class TransformTask implements Runnable {

    public final int mode;

    public final Map transform;
    public final BaseMapView view;

    public TransformTask(BaseMapView view, Map  transform, int mode) {
        this.mode = mode;
        this.view = view;
        this.transform = transform;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                view.setTransform(this.transform);
                break;
            }
            default: {
                ((CropImageView) view).setCroppingPath((Map) this.transform);
                view.invalidate();
                break;
            }
        }
    }
}
