/*
 * Builds a WebView with JavaScript and DOM storage turned on and attaches the navigation and
 * progress clients. It adds the view full size to the activity's container, stores it on the
 * activity and loads the activity's url. It creates and adds views, so it must run on the main
 * thread.
 */
package tasks;

import android.view.ViewGroup;
import android.webkit.WebView;

import com.dratazo.sdk.core.ui.activity.webview.PSCWebViewActivity;

import app.webview2.WebViewNavigationClient;
import app.webview2.WebViewProgressClient;

/**
 * Runs once the in-app browser's container is laid out (kind 1): puts a web view in it, with
 * the browser's navigation and progress clients, and loads the activity's url.
 */
public class ContainerTask implements Runnable {
    public final PSCWebViewActivity activity;
    public final int kind;

    public ContainerTask(PSCWebViewActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        // A finishing activity gets no web view, so a task posted before finish adds nothing to a
        // closing screen.
        if (activity.isFinishing()) return;
        WebView webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewNavigationClient(activity));
        webView.setWebChromeClient(new WebViewProgressClient(activity));
        activity.container.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        activity.webView = webView;
        // With a null url the view stays blank, but updateNavigation still runs so the controls
        // reflect the new view.
        if (activity.url != null) {
            webView.loadUrl(activity.url);
        }
        activity.updateNavigation();
    }
}
