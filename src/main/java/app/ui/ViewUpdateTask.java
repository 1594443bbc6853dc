/*
 * Runnable that applies a map to a view when run. Kind 0 sets the background and invalidates the
 * view so it redraws; any other kind sets the transform.
 */
package app.ui;

import java.util.Map;

public final class ViewUpdateTask implements Runnable {
    public final BaseMapView view;
    public final Map data;
    public final int kind;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                Map _background = this.data;
                view.setBackground(_background);

                view.invalidate();
            } break;
            default: {
                Map _transform = this.data;
                view.setTransform(_transform);
            } break;
        }
    }

    public ViewUpdateTask(BaseMapView _view, Map data, int kind) {
        this.kind = kind;
        this.view = _view;
        this.data = data;
    }
}
