/*
 * A Runnable that starts or stops the ScrollWebView embedded in a ScriptWebView. The first start
 * builds the web view from the script view's settings and loads the page. Every start resumes it,
 * and a stop pauses it if it exists.
 */
package app.ui;

import android.widget.FrameLayout;

import app.webview.ScrollWebView;

/**
 * Starts (kind 0) or stops (kind 1) the web view of a script web view: a start creates the web
 * view the first time (filling the view, with the page bridge and the load callback) and loads
 * the page, then runs it (and the camera the page uses); a stopped one is paused.
 */
public class WebViewAction implements Runnable {

    public final int kind;
    public final ScriptWebView view;

    public WebViewAction(ScriptWebView view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public void run() {
        // Created only on a start when none exists yet; a stop before any start finds no web view
        // and returns below.
        if (kind == 0 && view.webView == null) {
            ScrollWebView webView = new ScrollWebView(view.getContext());
            webView.setWebViewBridgeCallback(new BridgeCallback(view));
            webView.setLoadedCallback(new ProjectPageHandler(view));
            webView.setScroll(view.scrollEnabled.booleanValue());
            webView.setSupportZoom(view.supportZoom.booleanValue());
            view.webView = webView;
            // -1 for both sizes is MATCH_PARENT, so the web view fills the script view.
            view.addView(webView, new FrameLayout.LayoutParams(-1, -1));
            view.setCustomUA(view.customUserAgent);
            // currentUrl wins over mainUrl, so a view that has already navigated reopens its
            // latest page.
            view.loadPage(view.currentUrl != null ? view.currentUrl : view.mainUrl, Boolean.FALSE);
        }
        if (view.webView == null) {
            return;
        }
        if (kind == 0) {
            view.webView.onResume();
            // resumeTimers is process-wide in WebView, so it resumes the JavaScript timers of
            // every web view, not just this one.
            view.webView.resumeTimers();
        } else {
            view.webView.onPause();
        }
    }
}
