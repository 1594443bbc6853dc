/*
 * c only calls requestApplyInsets, which asks the platform to dispatch the view's window insets
 * again on a later pass.
 */
package x1;

import android.view.View;

import viewcompat.InsetsSnapshot;

/**
 * View helpers of the insets code.
 */
public class ViewCompatHelper {

    /** Has the window insets dispatched to the view again. */
    public static void c(View view, InsetsSnapshot insets) {
        view.requestApplyInsets();
    }
}
