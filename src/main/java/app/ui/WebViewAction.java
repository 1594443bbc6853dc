package app.ui;

/**
 * Starts (kind 0) or stops (kind 1) the web view of a script web view: a started web view runs
 * its page (and the camera the page uses), a stopped one is paused.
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
        if (view.webView == null) {
            return;
        }
        if (kind == 0) {
            view.webView.onResume();
            view.webView.resumeTimers();
        } else {
            view.webView.onPause();
        }
    }
}
