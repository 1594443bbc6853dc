package app.webview;

import android.webkit.JavascriptInterface;

import app.notify.FileUtils;

public final class JsBlobBridge {

    public final ScrollWebView webView;
    public JsBlobBridge(ScrollWebView webView) { this.webView = webView; }
    @JavascriptInterface
    public void saveBlob(String base64Data, String fileName) { FileUtils.saveBase64ToFile(webView.getContext(), base64Data, lastSegment(fileName)); }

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
