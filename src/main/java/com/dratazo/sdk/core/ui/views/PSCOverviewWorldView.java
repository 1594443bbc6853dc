/*
 * A root world view whose moveChildTo skips any child with its renderer enabled and passes the
 * others to the parent class.
 */
package com.dratazo.sdk.core.ui.views;

import android.content.Context;

public class PSCOverviewWorldView extends PSCRootWorldView {

    public PSCOverviewWorldView(Context context) {
        super(context);
    }

    @Override
    public final void moveChildTo(PSCUnitView subview, int index) {
        if (subview.isRendererEnabled()) {
            return;
        }
        super.moveChildTo(subview, index);
    }
}
