/*
 * Receives messages posted by page JavaScript and passes them to the owning ScriptWebView through
 * the web view's bridge callback. Messages are dropped when no callback is set or the owner is not
 * ready yet.
 */
package app.webview;

import android.webkit.JavascriptInterface;

import app.ui.BridgeCallback;
import app.ui.ScriptWebView;

import bridge.JsMessageHandler;

public final class JsSendBridge {

    public final ScrollWebView webView;
    public JsSendBridge(ScrollWebView webView) { this.webView = webView; }

    @JavascriptInterface
    public void send(String message) {
        JsMessageHandler messageCallback = this.webView.bridgeCallback;
        if (messageCallback != null) {
            ScriptWebView scriptWebView = ((BridgeCallback) messageCallback).owner;
            if (scriptWebView.ready) {
                scriptWebView.handleMessage(message);
            }
        }
    }

}
