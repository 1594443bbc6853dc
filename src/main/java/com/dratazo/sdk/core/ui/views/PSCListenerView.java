/*
 * A unit view whose onListenerData hook accepts a data map and, in this class, ignores it.
 */
package com.dratazo.sdk.core.ui.views;

import android.content.Context;

import java.util.Map;

public class PSCListenerView extends PSCUnitView {
    public PSCListenerView(Context context) {
        super(context);
    }

    public void onListenerData(Map data) {

    }
}
