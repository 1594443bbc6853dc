/*
 * A TransformLayout whose content view is the one the V8Manager has registered as "overview", and
 * which drops every touch while user interaction is off.
 */
package app.ui;

import android.content.Context;
import android.view.MotionEvent;

import com.dratazo.sdk.core.ui.manager.V8Manager;

public final class OverviewPagerView extends TransformLayout {
    @Override
    public TransformLayout getContentView() {
        return (TransformLayout) ((V8Manager) manager).lookupView("overview");
    }

    public OverviewPagerView(Context context) {
        super(context);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        if (!getUserInteraction()) {
            return false;
        }
        return super.dispatchTouchEvent(event);
    }
}
