package com.dratazo.sdk.core.ui.vendor.verticalviewpager;

import android.webkit.WebView;

/**
 * WebView subclass built with no Context.
 */
public class PSCExtendedWebView extends WebView
{
    protected PSCExtendedWebView() {
        super(null);
    }
}
