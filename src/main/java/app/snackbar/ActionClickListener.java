/*
 * Wraps a click listener so the notice bar is dismissed after every click, with
 * DISMISS_EVENT_ACTION given as the reason.
 */
package app.snackbar;

import android.view.View;

import com.google.android.material.snackbar.BaseTransientBottomBar;

/**
 * The action button of a notice bar: action 1 runs the listener and then dismisses the bar, 2 only
 * dismisses it.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final NoticeBar bar;
    public final View.OnClickListener listener;
    public final int action;

    public ActionClickListener(NoticeBar bar, View.OnClickListener listener, int action) {
        this.bar = bar;
        this.listener = listener;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        // A null listener is allowed and the bar is still dismissed; any action other than 1 skips
        // the listener.
        if (this.action == 1 && this.listener != null) {
            this.listener.onClick(view);
        }
        this.bar.dispatchDismiss(BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_ACTION);
    }
}
