/*
 * Runnable that, when run, hands a DelayedTask to ThreadHelper.runOnUiThread: tagged 22 when kind
 * is 0 and 25 for any other kind. It carries the zoom view and number for that task.
 */
package app.ui;

import app.notify.ThreadHelper;
import app.support.DelayedTask;

public final class DelayedDispatchTask implements Runnable {
    public final int kind;
    public final ZoomView zoomView;
    public final Number zoom;

    public DelayedDispatchTask(ZoomView zoomView, Number number, int kind) {
        this.kind = kind;
        this.zoomView = zoomView;
        this.zoom = number;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ThreadHelper.runOnUiThread(new DelayedTask(this, 22));
                return;
            default:
                ThreadHelper.runOnUiThread(new DelayedTask(this, 25));
                return;
        }
    }
}
