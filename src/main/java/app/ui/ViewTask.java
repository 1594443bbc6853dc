/*
 * Runs one of several view actions chosen by an integer type: 0 redraws the view, 3 makes it
 * visible, and any type outside 0 to 3 asks the view's script manager to refresh.
 */
package app.ui;

import app.notify.ThreadHelper;
import app.support.DelayedTask;

import com.dratazo.sdk.core.ui.manager.V8ScriptManager;

/**
 * A single runnable whose action depends on type. Types 1 and 2 hand off to DelayedTask steps
 * 19 and 20.
 */
public final class ViewTask implements Runnable {
    public final BaseMapView view;
    public final int type;

    public ViewTask(BaseMapView view, int type) {
        this.type = type;
        this.view = view;
    }

    @Override
    public final void run() {
        BaseMapView target = this.view;
        switch (this.type) {
            case 0:
                target.invalidate();
                break;
            case 1:
                ThreadHelper.runOnUiThread(new DelayedTask(this, 19));
                break;
            case 2:
                ThreadHelper.runOnUiThread(new DelayedTask(this, 20));
                break;
            case 3:
                // A hidden view is made fully transparent before it is shown, so it becomes
                // visible at alpha 0; a view that is already visible keeps its alpha.
                if (!target.visible) {
                    target.setAlpha(0.0F);
                }

                target.setVisible(true);
                break;
            default:
                ((V8ScriptManager) target.manager).refresh();
        }

    }
}
