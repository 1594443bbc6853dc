package app.ui;

import android.view.View;

import app.element.UpdateMode;

/**
 * Step on a view, by kind: 1 hides it (GONE) after a fade out, 2 shows it before a fade in, 4
 * renders it again to settle a binding that was rejected outside a layout pass.
 */
public class ViewRunnable implements Runnable {

    public final int kind;
    public final BaseMapView view;

    public ViewRunnable(BaseMapView view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                view.setVisibility(View.GONE);
                return;
            case 2:
                view.setVisibility(View.VISIBLE);
                return;
            default:
                view.applyUpdate(true, UpdateMode.IMMEDIATE);
        }
    }
}
