/*
 * Layer stack that claims every touch while pending, so none falls through; otherwise it returns
 * the parent's result.
 */
package com.dratazo.sdk.core.ui.views;

import android.content.Context;
import android.view.MotionEvent;

public class PSCPopupRootStateStackView extends PSCLayerStackView {
    public PSCPopupRootStateStackView(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The parent still handles the event first, even when its result is then overridden.
        boolean helperTouch = super.onTouchEvent(event);
        if (pending) {
            return true;
        }
        return helperTouch;
    }
}
