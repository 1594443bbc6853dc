/*
 * A WebView subclass that hosts web content with JavaScript, storage and file access turned on,
 * and connects it to native code. Native code sends JSON events to the page through the bridge and
 * its host callback. Link taps are handed to Android intents. Blob downloads are read in page
 * script and sent back through the BlobHandler interface. setLoadedCallback must run before
 * downloadBlob, because the script it injects calls window.BlobHandler, which only that method
 * registers.
 */
package com.dratazo.sdk.core.ui.views.webview.android;

import tasks.MainThreadJsRunnable;

import app.dispatch3.StringUtils;

import host.WebViewHost;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import results.ResultPair;

import logging.Logger;

import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity;

import webviewapi.WebViewInterface;
import webviewapi.WebViewBridgeCallback;
import bridge.LoadedCallback;
import webviewapi.IntentResolver;

import webviewclient.ChromeClient;
import bridge.WebViewBridge;
import webviewclient.PageLoadClient;
import webviewclient.BlobBridge;
import webviewclient.DownloadHandler;

import app.notify.JsonUtils;
import utils.ActivityProvider;

import intents.IntentBuilder;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Scrolling, zoom, user agent and the bridge callback are set after construction through the
 * WebViewInterface methods below.
 */
public class PSCAndroidWebView extends WebView implements WebViewInterface {
    public ValueCallback filePathCallback;
    public String userAgent;
    public WebViewBridge bridge = null;
    public WebViewBridgeCallback bridgeCallback = null;
    /**
     * This is read by overScrollBy on every over-scroll, so setScroll takes effect at once without
     * reconfiguring the view.
     */
    public Boolean scrollEnabled = true;
    
    public static final int DEFAULT_FLAGS = 0;

    public PSCAndroidWebView(Context context) {
        super(context);
        resumeTimers();
        setBackgroundColor(Color.TRANSPARENT);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        setOverScrollMode(View.OVER_SCROLL_NEVER);

        WebSettings webSettings = getSettings();

        webSettings.setAllowFileAccess(true);
        // File access stays on for the view, but pages loaded from file URLs get no extra access
        // to other file or universal origins.
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setGeolocationEnabled(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        setWebChromeClient(new ChromeClient(this));

        webSettings.setDisplayZoomControls(false);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        // Third-party cookies are allowed for this view only, through the shared process-wide
        // CookieManager.
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
        // The bridge is built last and is given this view, so sendEvent can reach bridgeCallback
        // through bridge.webView.
        bridge = new WebViewBridge(this);
    }

    /**
     * This returns true only when an activity was started for the URI. A null activity, a null
     * URI, no resolved intent or any thrown exception all fall through to false, so the WebView
     * then loads the URL itself.
     */
    public static boolean handleUrlOverride(PSCAndroidWebView webView, WebView view, Uri uri) {
        try {
            final PSCProjectFolderActivity activity = ActivityProvider.current();
            if (activity != null) {
                // URLs that match this OAuth dialog pattern go to a prebuilt intent with its start
                // options, instead of the general resolver. IntentResolver.webView is set first so
                // the result can find this view later.
                if (uri != null && Pattern.compile("https://www\\.facebook\\.com/v[0-9\\.]+/dialog/oauth\\?[^\\s]*").matcher(uri.toString()).find()) {
                    IntentResolver.webView = webView;

                    ResultPair pair = new IntentBuilder(8).build();
                    final Intent intent = (Intent) pair.first;
                    intent.setData(uri);
                    activity.startActivity(intent, (Bundle) pair.second);

                    return true;
                } else {
                    Intent intent = uri != null
                            ? IntentResolver.resolve(view, uri.toString())
                            : null;
                    if (intent != null) {
                        activity.startActivity(intent);
                        return true;
                    }
                }
            }
        }
        catch (Exception e) {
            Logger.getInstance();
        }


        return false;
    }

    /**
     * The name is "JPEG_", a timestamp and an underscore. createTempFile then adds unique digits
     * and ".jpg", so two calls in the same second still get different files.
     */
    public static File createImageFile(PSCAndroidWebView webView, PSCProjectFolderActivity activity) throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = StringUtils.concat("JPEG_", timeStamp, "_");

        File imgDirectory = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // The app-specific pictures directory may not exist yet, so it is created before the
        // temporary file is made.
        if (!imgDirectory.exists()) {
            imgDirectory.mkdirs();
        }
        return File.createTempFile(imageFileName /* prefix */, ".jpg" /* suffix */, imgDirectory /* directory */);
    }

    public static void downloadBlob(PSCAndroidWebView webView, String urlString, String filename) {
        // The page script fetches the URL as a blob and reads it as a data URL. split(',')[1]
        // drops the "data:...;base64" header, so only the base64 payload and the filename reach
        // saveBlob.
        String javascript = "(function() {" +
                "   var xhr = new XMLHttpRequest();" +
                "   xhr.open('GET', '" + escapeJsString(urlString) + "', true);" +
                "   xhr.responseType = 'blob';" +
                "   xhr.onload = function() {" +
                "       var reader = new FileReader();" +
                "       reader.onloadend = function() {" +
                "           window.BlobHandler.saveBlob(reader.result.split(',')[1], '" + escapeJsString(filename) + "');" +
                "       };" +
                "       reader.readAsDataURL(xhr.response);" +
                "   };" +
                "   xhr.send();" +
                "})();";
        webView.evaluateJavascript(javascript, null);
    }

    // Escapes a value placed inside a single-quoted JavaScript string literal
    private static String escapeJsString(String value) {
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r")
                .replace("\u2028", "\\u2028")
                .replace("\u2029", "\\u2029");
    }

    /**
     * The content is wrapped as {"event": eventName, "args": content} and serialized to JSON. The
     * call does nothing if the bridge or callback is cleared, if serialization returns null, or if
     * the host has no content view.
     */
    public final void sendEvent(Object content, String eventName) {
        WebViewBridge currentBridge = this.bridge;
        if (currentBridge != null) {
            WebViewBridgeCallback cb = currentBridge.webView.bridgeCallback;
            if (cb != null) {
                // The callback must be a WebViewHost, or this cast throws ClassCastException.
                WebViewHost host = (WebViewHost) cb;
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("event", eventName);
                map.put("args", content);
                String jsonString = JsonUtils.toJson(map, null);
                if (jsonString != null) {
                    View hostView = host.owner.contentView;
                    if (hostView != null) {
                        // The runnable is posted to the host's content view, so the script runs
                        // later on that view's UI thread, not on the caller's thread.
                        hostView.post(new MainThreadJsRunnable(host, jsonString, 27, false));
                    }
                }
            }
        }
    }

    /**
     * After this call, sendEvent does nothing and getWebViewBridge returns null. The references
     * are not rebuilt by any method shown here.
     */
    public final void clearReferences() {
        bridge = null;
        bridgeCallback = null;
    }

    @Override
    public Object getWebViewBridge() {
        return bridge;
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key steps back through page history only when this view has focus and there is
        // history to go back to. Otherwise the default handling, such as closing the screen, runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && (hasFocus() || isFocused()) && canGoBack()) {
            goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final boolean overScrollBy(final int deltaX, final int deltaY, final int scrollX, final int scrollY, final int scrollRangeX, final int scrollRangeY, final int maxOverScrollX, final int maxOverScrollY, final boolean isTouchEvent) {
        // When scrolling is off, this returns false without calling super, so the content never
        // scrolls or over-scrolls.
        return scrollEnabled && super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    @Override
    public void setCustomUA(String UA) {
        this.getSettings().setUserAgentString(UA);
    }

    @Override
    public void setLoadedCallback(final LoadedCallback loadedCallback) {
        this.setWebViewClient(new PageLoadClient(this, loadedCallback));
        // The name "BlobHandler" must match the one used in the downloadBlob script. Android
        // exposes injected objects only on the next page load, so this should run before content
        // is loaded.
        this.addJavascriptInterface(new BlobBridge(this), "BlobHandler");
        this.setDownloadListener(new DownloadHandler(this));
    }

    @Override
    public void setScroll(boolean enable) {
        scrollEnabled = enable;
    }

    @Override
    public void setSupportZoom(boolean support) {
        WebSettings settings = this.getSettings();
        settings.setSupportZoom(support);
        // Zoom support and the built-in pinch controls are switched together. The constructor
        // already hides the on-screen zoom buttons, so enabling zoom gives pinch zoom alone.
        settings.setBuiltInZoomControls(support);
    }

    @Override
    public void setWebViewBridgeCallback(WebViewBridgeCallback callback) {
        this.bridgeCallback = callback;
    }
}
