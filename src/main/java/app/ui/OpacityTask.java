/*
 * Runnable that in mode 0 sets the target's opacity to the stored alpha, and in any other mode
 * posts a DelayedTask of kind 21 wrapping this task to the UI thread.
 */
package app.ui;

import app.notify.ThreadHelper;
import app.support.DelayedTask;

public final class OpacityTask implements Runnable {

    public final int mode;
    public final BaseMapView target;
    public final float alpha;

    public OpacityTask(BaseMapView view, float opacity, int mode) {
        this.mode = mode;
        this.target = view;
        this.alpha = opacity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                Float value = alpha;
                target.setOpacity(value);
                break;
            }
            default: {
                ThreadHelper.runOnUiThread(new DelayedTask(this, 21));
                break;
            }
        }
    }
}
