/*
 * Popup unit that ignores touches while user interaction is off and takes its content from the
 * view the UI manager holds under "overview".
 */
package com.dratazo.sdk.core.ui.views;

import android.content.Context;
import android.view.MotionEvent;

import com.dratazo.sdk.core.ui.manager.UiManager;

public class PSCPopupView extends PSCUnitView {
    public PSCPopupView(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent ev) {
        boolean helperInteraction = getUserInteraction();
        if (helperInteraction) {
            return super.dispatchTouchEvent(ev);
        }
        return false;
    }

    @Override
    public PSCUnitView getContentView() {
        // Assumes manager is a UiManager and that the "overview" view is a PSCUnitView; otherwise
        // the casts throw.
        return (PSCUnitView) ((UiManager)manager).getView("overview");
    }
}
