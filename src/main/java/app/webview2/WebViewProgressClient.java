/*
 * Mirrors WebView loading progress onto the activity's window progress and its progress bar. The
 * bar is hidden once a page reaches 100.
 */
package app.webview2;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.dratazo.sdk.core.ui.activity.webview.PSCWebViewActivity;

public final class WebViewProgressClient extends WebChromeClient
{
    public final PSCWebViewActivity activity;

    public WebViewProgressClient(PSCWebViewActivity psWebViewActivity) {
        this.activity = psWebViewActivity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);

        this.activity.setProgress(newProgress);

        // Any value below 100 shows the bar again. For example, a new page reporting 10 after a
        // finished one makes the bar visible.
        if (newProgress == 100) {
            this.activity.progressBar.setVisibility(View.GONE);
        } else {
            this.activity.progressBar.setVisibility(View.VISIBLE);
        }

        this.activity.progressBar.setProgress(newProgress);
    }
}
