/*
 * Shows styled notice bars from any thread and tracks the last one, so each new bar replaces it.
 * show resolves an activity and a target view, then hands a ShowSnackbarTask to the UI thread;
 * that task calls dismissCurrent before storing its own bar in currentSnackbar.
 */
package app.notify;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.firebase.messaging.w_2;
import com.dratazo.sdk.external.PSCHelper;

import app.snackbar.BaseNoticeBar;
import app.snackbar.ManagerCallback;
import app.snackbar.NoticeBar;

public abstract class SnackbarHelper {
    public static NoticeBar currentSnackbar;

    public static void dismissCurrent() {
        BaseNoticeBar current = currentSnackbar;
        if (current != null) {
            w_2 manager = w_2.I();
            ManagerCallback callback = current.managerCallback;
            boolean shown;
            synchronized (manager.a) {
                shown = manager.S(callback);
            }
            // Only dismiss while the bar is still current or queued
            if (shown) {
                currentSnackbar.dispatchDismiss(BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_MANUAL);
                currentSnackbar = null;
            }
        }
    }

    public static int dpToPx(Activity activity, int dp) {
        // For example, 12 dp at a density of 2.0 gives 24 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) dp, activity.getResources().getDisplayMetrics()));
    }

    public static void show(Activity activity, PSCHelper.PSCNotificationType type, String message, int duration, ViewGroup view, View.OnClickListener listener, String actionText) {
        // Returns without showing anything when no activity or root view can be found.
        Activity currentActivity = activity == null ? PscHelper.getCurrentActivity() : activity;
        if (currentActivity == null) return;

        // Defaults to the activity's content root view.
        View targetView = view == null ? currentActivity.findViewById(android.R.id.content) : view;
        if (targetView == null) return;

        ThreadHelper.runOnUiThread(new ShowSnackbarTask(duration, targetView, type, currentActivity, listener, actionText, message));
    }
}
