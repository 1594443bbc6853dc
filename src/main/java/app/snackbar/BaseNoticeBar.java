/*
 * Shows and hides one notice bar while keeping a shared record, guarded by the manager's lock a,
 * of whose callback is on screen. show swaps this bar's managerCallback into that record,
 * dismisses the bar it replaced, adds the view and schedules the timeout. dispatchDismiss clears
 * the record only if it still points at this bar, then removes the view. The timeout Runnable is
 * one fixed object, so hideView can cancel exactly the post that show made.
 */
package app.snackbar;

import android.view.ViewGroup;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.firebase.messaging.w_2;

// A bar shown at the bottom of a parent view for a while. The shared manager (w_2.I()) records
// the callback of the bar on screen in its field b.
public abstract class BaseNoticeBar {
    public final ViewGroup parent;
    public final NoticeBarLayout view;
    // LENGTH_SHORT, LENGTH_LONG, LENGTH_INDEFINITE or a time in milliseconds.
    public int duration;
    public BaseTransientBottomBar.Behavior behavior;
    public final ManagerCallback managerCallback = new ManagerCallback() {
        @Override
        public void show() {
            showView();
        }

        @Override
        public void dismiss(int event) {
            hideView();
        }
    };
    public final Runnable timeout = () -> dispatchDismiss(BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_TIMEOUT);

    public BaseNoticeBar(ViewGroup parent, NoticeBarLayout view) {
        this.parent = parent;
        this.view = view;
    }

    // Makes this bar the one on screen, replacing the previous one, and starts its timeout.
    public void show() {
        w_2 manager = w_2.I();
        ManagerCallback previous;
        // The read and swap happen under the lock, so two bars shown at once cannot both replace
        // the same predecessor.
        synchronized (manager.a) {
            previous = (ManagerCallback) manager.b;
            manager.b = managerCallback;
        }
        // Showing the same bar twice does not make it dismiss itself.
        if (previous != null && previous != managerCallback) {
            // The old bar is dismissed outside the lock, so its view removal never runs while the
            // lock is held.
            previous.dismiss(BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_CONSECUTIVE);
        }
        managerCallback.show();
        // Indefinite bars get no timeout; LENGTH_LONG waits 2750 ms, while a plain value such as
        // 4000 is used as 4000 ms.
        if (duration != BaseTransientBottomBar.LENGTH_INDEFINITE) {
            long millis = duration == BaseTransientBottomBar.LENGTH_SHORT ? 1500L
                    : duration == BaseTransientBottomBar.LENGTH_LONG ? 2750L : duration;
            view.postDelayed(timeout, millis);
        }
    }

    // Removes the bar and tells the manager it is gone.
    public void dispatchDismiss(int event) {
        w_2 manager = w_2.I();
        synchronized (manager.a) {
            // Checked so that dismissing a bar that was already replaced leaves the newer bar's
            // record in place.
            if (manager.b == managerCallback) {
                manager.b = null;
            }
        }
        managerCallback.dismiss(event);
    }

    void showView() {
        // Skips adding when the view already has a parent, since addView throws for a child that
        // already has one.
        if (view.getParent() == null) {
            parent.addView(view);
        }
    }

    void hideView() {
        // The pending timeout is removed first, so a bar dismissed early is not dismissed again
        // later.
        view.removeCallbacks(timeout);
        parent.removeView(view);
    }
}
