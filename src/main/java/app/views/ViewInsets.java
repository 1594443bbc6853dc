/*
 * Static helpers for window insets.
 */
package app.views;

import android.view.View;

/** Window inset helpers for views. */
public class ViewInsets {

    /** Asks the system to dispatch the window insets to the view again. */
    public static void requestApplyInsets(View view) {
        // The view's listeners get the insets again on the next dispatch.
        view.requestApplyInsets();
    }
}
