/*
 * Runnable holding a CropImageView and a mode; mode 2 reads the view's source, transform size,
 * render queue and image view on the calling thread and hands them to a background RenderTask with
 * a LocationCallback of kind 13 wrapping this task.
 */
package app.ui;

import android.widget.ImageView;

import app.element.RenderQueue;
import app.notify.RenderTask;
import app.notify.ThreadHelper;
import app.support.LocationCallback;

import java.util.Map;

/**
 * Image work on a CropImageView, selected by mode: 0 ensures the image view, 1 removes it, 2 renders
 * in the background, and any other value invalidates.
 */
public final class ViewTask2 implements Runnable {

    public final int mode;

    public final CropImageView view;

    public ViewTask2(CropImageView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                CropImageView view = this.view;
                CropImageView.ensureImageView(view);
                // The pending flag is cleared before updateCrop, so a pending layout triggers only
                // one crop update.
                if (view.layoutPending) {
                    view.layoutPending = false;
                    view.updateCrop(Boolean.TRUE);
                }
                break;
            }
            case 1: {
                CropImageView view = this.view;
                view.removeView(view.imageView);
                // Clearing the field makes a later mode 2 run find no image view and skip
                // rendering.
                view.imageView = null;
                break;
            }
            case 2: {
                CropImageView view = this.view;
                ImageView imageView = view.imageView;
                Map source = view.source;
                int width = view.getTransformWidth();
                int height = view.getTransformHeight();
                LocationCallback callback = new LocationCallback(this, 13);
                RenderQueue queue = view.renderQueue;

                // Without an image view there is nothing to render into, so no background work
                // starts.
                if (imageView != null) {
                    ThreadHelper.runInBackground(new RenderTask(source, queue, width, height, callback, imageView));
                    break;
                }
                break;
            }
            default: {
                CropImageView view = this.view;
                view.invalidate();
                break;
            }
        }
    }
}
