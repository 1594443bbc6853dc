package com.dratazo.sdk.core.ui.vendor.verticalviewpager;

import android.content.Context;
import android.webkit.WebView;

/**
 * WebView subclass built with the Context that it is given.
 */
public class PSCExtendedWebView extends WebView
{
    protected PSCExtendedWebView(Context context) {
        super(context);
    }
}
