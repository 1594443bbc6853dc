/*
 * HTML view subtype that adds nothing beyond its constructor.
 */
package com.dratazo.sdk.core.ui.views;

import android.content.Context;

public class PSCPepperView extends PSCHtmlView {
    public PSCPepperView(Context context) {
        super(context);
    }
}
