/*
 * After each page finishes loading, runs JavaScript that passes the scrollHeight of the body's
 * first direct div child to PSCTextView.receivedFromJavascript.
 */
package app.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final public class ScrollHeightClient extends WebViewClient {

    @Override
    final public void onPageFinished(final WebView view, final String url) {
        super.onPageFinished(view, url);
        view.loadUrl(
            "javascript: PSCTextView.receivedFromJavascript(document.querySelector('body > div').scrollHeight);"
        );
    }
}
