/*
 * Exposes saveBlob to page JavaScript. Base64 data from the web view is handed to TaskDispatcher
 * with the context, the data and a file name cut to its last path segment.
 */
package app.webview;

import android.webkit.JavascriptInterface;

import app.pager.TaskDispatcher;

public final class JsBlobBridge {

    public final ScrollWebView webView;
    public JsBlobBridge(ScrollWebView webView) { this.webView = webView; }
    @JavascriptInterface
    public void saveBlob(String base64Data, String fileName) { new TaskDispatcher((Object) webView.getContext(), (Object) base64Data, (Object) lastSegment(fileName), 18).run(); }

    /**
     * Keeps only the text after the last slash or backslash. An empty result, "." or ".." becomes
     * "downloaded_file", and null stays null.
     */
    private static String lastSegment(String fileName) {
        if (fileName == null) {
            return null;
        }
        String name = fileName.substring(Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\')) + 1);
        if (name.isEmpty() || name.equals(".") || name.equals("..")) {
            return "downloaded_file";
        }
        return name;
    }

}
