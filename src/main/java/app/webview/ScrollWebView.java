/*
 * A WebView subclass that sets up JavaScript, storage, file and content access, multiple windows
 * and third-party cookies when it is built, and exposes a JsSendBridge to page script as
 * "WebViewBridge". setLoadedCallback adds the page client, a "BlobHandler" script interface and a
 * download listener; interfaces added this way reach page script only after the next page load, so
 * it should run before content is loaded. Touch handling decides once per gesture, after the
 * finger passes touchSlop, whether the WebView keeps the gesture or a scrolling parent takes it,
 * and gestureState carries that choice across MOVE events until UP or CANCEL resets it.
 * dispatchEvent sends the other way, wrapping an event name and its args as JSON and posting it to
 * the bridge handler's owner view.
 */
package app.webview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity;

import app.ui.BridgeCallback;

import app.notify.JsonUtils;
import app.notify.PscHelper;

import app.dispatch3.StringUtils;

import app.bindings.Logger2;

import tasks.DispatchRunnable;

import intents.IntentBundlePair;

import launch.ActivityLaunchBuilder;

import app.web.WebViewBridgeHost;
import bridge.JsMessageHandler;
import bridge.LoadedCallback;
import app.web.UrlIntentResolver;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.regex.Pattern;

public final class ScrollWebView extends WebView implements WebViewBridgeHost {
    /**
     * Reached by page script as WebViewBridge; dispatchEvent finds the message handler through
     * this object's webView field, so events stop going out while it is null.
     */
    public JsSendBridge webViewBridge = null;
    /**
     * dispatchEvent casts this to BridgeCallback, so a handler set here must be a BridgeCallback
     * for outgoing events to work.
     */
    public JsMessageHandler bridgeCallback = null;
    /**
     * When false, onTouchEvent skips the gesture logic entirely and overScrollBy reports false
     * without scrolling.
     */
    public Boolean scrollEnabled = true;
    /**
     * Pixels the finger must travel from the down point before a direction is chosen; set from the
     * device's scaled slop in the constructor.
     */
    public int touchSlop = 0;
    /**
     * downX and downY hold the ACTION_DOWN point in view coordinates, the origin for every later
     * move distance.
     */
    public float downX = 0;
    public float downY = 0;
    // 0 unknown, 1 pass to WebView, 2 allow parent scroll
    public int gestureState = 0;
    public ValueCallback fileCallback;
    public String lastEvent;

    public ScrollWebView(Context context) {
        super(context);
        // resumeTimers applies to every WebView in the process, restarting JavaScript timers that
        // were paused anywhere.
        resumeTimers();
        setBackgroundColor(Color.TRANSPARENT);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

        WebSettings webSettings = getSettings();
        // File and content URLs may load, but script in a file: page may read neither other files
        // nor other origins.
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setGeolocationEnabled(true);
        // With multiple windows on, window.open and target=_blank requests go to the chrome client
        // set below instead of loading in place.
        webSettings.setSupportMultipleWindows(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);

        setWebChromeClient(new WebChromeHandler(this));
        webSettings.setDisplayZoomControls(false);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
        // The bridge is built before addJavascriptInterface, so the name is never registered with
        // a null object.
        this.webViewBridge = new JsSendBridge(this);
        // The page sends its messages ({"event", "args"} as JSON) through WebViewBridge.send.
        addJavascriptInterface(this.webViewBridge, "WebViewBridge");
    }

    /**
     * Returns true when it started an activity for the URL, so the caller can keep the WebView
     * from loading it; returns false when there is no current project activity, no intent matches,
     * or anything throws.
     */
    public static boolean handleExternalUrl(final ScrollWebView webView, final WebView view, final Uri url) {
        try {
            PSCProjectFolderActivity currentProjectActivity = PscHelper.getCurrentProjectActivity();
            if (currentProjectActivity != null) {
                // Facebook OAuth dialogs are opened outside the web view.
                if (url != null && Pattern.compile("https://www\\.facebook\\.com/v[0-9\\.]+/dialog/oauth\\?[^\\s]*").matcher(url.toString()).find()) {
                    // A static slot holding only the latest view, so a second launch replaces the
                    // first.
                    UrlIntentResolver.callbackWebView = webView;
                    IntentBundlePair pair = new ActivityLaunchBuilder(11).build();
                    Intent intent = (Intent) pair.intent;
                    intent.setData(url);
                    currentProjectActivity.startActivity(intent, (Bundle) pair.options);
                    return true;
                } else {
                    Intent callIntent = null;
                    if (url != null) {
                        // resolve may return null, in which case nothing starts and the method
                        // returns false.
                        callIntent = UrlIntentResolver.resolve(view, url.toString());
                    }
                    if (callIntent != null) {
                        currentProjectActivity.startActivity(callIntent);
                        return true;
                    }
                }
            }
        } catch (Exception exception) {
            Logger2.getInstance();
        }
        return false;
    }

    /**
     * Runs a script in the page that fetches the blob URL as a Blob, reads it as a data URL, and
     * passes only the part after the first comma (the base64 payload) with the type to
     * BlobHandler.saveBlob; BlobHandler exists only after setLoadedCallback.
     */
    public static void downloadBlob(final ScrollWebView webView, final String blobUrl, final String type) {
        final String javascript = StringUtils.concat(
                "(function() {"
                        + "   var xhr = new XMLHttpRequest();"
                        + "   xhr.open('GET', '",
                blobUrl,
                "', true);"
                        + "   xhr.responseType = 'blob';"
                        + "   xhr.onload = function() {"
                        + "       var reader = new FileReader();"
                        + "       reader.onloadend = function() {"
                        + "           window.BlobHandler.saveBlob(reader.result.split(',')[1], '",
                type,
                "');"
                        + "       };"
                        + "       reader.readAsDataURL(xhr.response);"
                        + "   };"
                        + "   xhr.send();"
                        + "})();"
        );
        // Runs asynchronously; the null callback drops the script's result.
        webView.evaluateJavascript(javascript, null);
    }

    /**
     * The name is "JPEG_" plus a yyyyMMdd_HHmmss timestamp and "_"; createTempFile then adds a
     * unique part and ".jpg", so two calls in the same second still get distinct files.
     */
    public static File createImageFile(final ScrollWebView webView, final PSCProjectFolderActivity currentProjectActivity) throws IOException {
        final String imageFileName = StringUtils.concat("JPEG_", new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()), "_");
        // The app's own external Pictures directory, created if absent.
        File storageDir = currentProjectActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }

        return File.createTempFile(imageFileName, ".jpg", storageDir);
    }

    /**
     * Turns on both pinch zoom and built-in zoom; the on-screen buttons stay hidden because the
     * constructor disabled display zoom controls.
     */
    public void setSupportZoom(final boolean enabled) {
        WebSettings webSettings = getSettings();
        webSettings.setSupportZoom(enabled);
        webSettings.setBuiltInZoomControls(enabled);
    }

    public void setWebViewBridgeCallback(final JsMessageHandler bridgeCallback) {
        this.bridgeCallback = bridgeCallback;
    }

    public void setTouchSlopForTest(final int touchSlop) {
        this.touchSlop = touchSlop;
    }

    public void setCustomUA(final String userAgent) {
        WebSettings webSettings = getSettings();
        webSettings.setUserAgentString(userAgent);
    }

    /**
     * With false, touches go straight to the WebView with no parent handoff and over-scroll is
     * suppressed.
     */
    public void setScroll(final boolean allow) {
        this.scrollEnabled = allow;
    }

    @Override
    public Object getWebViewBridge() {
        return webViewBridge;
    }

    public void setLoadedCallback(final LoadedCallback loadedCallback) {
        // Replaces any earlier WebViewClient; a second call also re-registers BlobHandler under
        // the same name.
        setWebViewClient(new PublicationWebViewClient(this, loadedCallback));
        addJavascriptInterface(new JsBlobBridge(this), "BlobHandler");
        setDownloadListener(new WebDownloadListener(this));
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Back is consumed only when the view has focus and history to go back to; otherwise the
        // default handling lets the activity see it.
        if (keyCode == KeyEvent.KEYCODE_BACK && (this.hasFocus() || this.isFocused()) && canGoBack()) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // Scrolling disabled or no parent: default WebView handling.
        if (!this.scrollEnabled || getParent() == null) {
            return super.onTouchEvent(event);
        }

        boolean childAcceptedIntercept = false;
        // Trace with touchSlop 8 and down at (100,100): a move to (106,105) gives a distance of
        // about 7.8, so nothing is decided; a move to (90,103) gives dx -10, dy 3, distance about
        // 10.4, horizontal dominates, and if canScrollHorizontally(1) is false the parent gets the
        // gesture.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                this.downX = event.getX();
                this.downY = event.getY();
                this.gestureState = 0;
                // Until a direction is known the parent may not intercept, so it cannot steal a
                // short or ambiguous move.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // If we already determined to allow the parent to scroll, let the parent handle the rest of the gesture.
                if (this.gestureState == 2) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                    // Returning before super means the WebView sees none of the rest of the
                    // gesture.
                    return false;
                }
                // If the child WebView is actively scrolling, claim the gesture for the child.
                if (this.gestureState == 1) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    childAcceptedIntercept = true;
                    break;
                }
                // If we haven't determined the gesture state yet, check if the user has swiped far enough.
                float dx = event.getX() - this.downX;
                float dy = event.getY() - this.downY;
                if (Math.hypot(dx, dy) > this.touchSlop) {
                    childAcceptedIntercept = true;
                    // Determine the gesture direction based on the dominant scroll axis.
                    if (Math.abs(dx) > Math.abs(dy)) {
                        final boolean canScrollLeft = canScrollHorizontally(-1);
                        final boolean canScrollRight = canScrollHorizontally(1);
                        // With no horizontal room at all the parent still cannot take the gesture;
                        // only hitting an edge while the content could scroll the other way hands
                        // it over.
                        if (!canScrollLeft && !canScrollRight) {
                            // Horizontal scrolling is not possible, so keep the gesture in the WebView.
                            this.gestureState = 1;
                            getParent().requestDisallowInterceptTouchEvent(true);
                        } else {
                            // Horizontal scrolling is possible, so allow parent to scroll when we cannot scroll the child further.
                            if ((dx > 0 && !canScrollLeft) || (dx < 0 && !canScrollRight)) {
                                // At the horizontal edge: hand the gesture to the parent.
                                this.gestureState = 2;
                                getParent().requestDisallowInterceptTouchEvent(false);
                                return false;
                            } else {
                                // The WebView can scroll this way, so it keeps the gesture.
                                this.gestureState = 1;
                                getParent().requestDisallowInterceptTouchEvent(true);
                            }
                        }
                    } else {
                        final boolean canScrollUp = canScrollVertically(-1);
                        final boolean canScrollDown = canScrollVertically(1);
                        if (!canScrollUp && !canScrollDown) {
                            // Vertical scrolling is not possible, so keep the gesture in the WebView.
                            this.gestureState = 1;
                            getParent().requestDisallowInterceptTouchEvent(true);
                        } else {
                            // Vertical scrolling is possible, so allow parent to scroll when we cannot scroll the child further.
                            if ((dy > 0 && !canScrollUp) || (dy < 0 && !canScrollDown)) {
                                // At the vertical edge: hand the gesture to the parent.
                                this.gestureState = 2;
                                getParent().requestDisallowInterceptTouchEvent(false);
                                return false;
                            } else {
                                // The WebView can scroll this way, so it keeps the gesture.
                                this.gestureState = 1;
                                getParent().requestDisallowInterceptTouchEvent(true);
                            }
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // UP and CANCEL both clear the decision and free the parent, so the next
                // ACTION_DOWN starts undecided.
                this.gestureState = 0;
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                this.gestureState = 0;
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        // Super runs for every event that gets this far, so the WebView keeps receiving touches
        // even before a direction is chosen; returning true once the slop is passed keeps the
        // event stream coming.
        final boolean handledBySuper = super.onTouchEvent(event);
        return childAcceptedIntercept || handledBySuper;
    }

    @Override
    public boolean overScrollBy(final int deltaX, final int deltaY, final int scrollX, final int scrollY, final int scrollRangeX, final int scrollRangeY, final int maxOverScrollX, final int maxOverScrollY, final boolean isTouchEvent) {
        // When scrolling is off, super is never called, so the delta is not applied and false is
        // reported.
        return this.scrollEnabled && super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    // Serializes the event and posts it to the bridge handler's view.
    public void dispatchEvent(final Object data, final String eventName) {
        // Returns quietly when the bridge or its handler is missing, when serialization yields
        // null, or when the owner view is null; nothing is queued for later.
        JsSendBridge sendBridge = this.webViewBridge;
        if (sendBridge == null) {
            return;
        }
        JsMessageHandler webViewBridgeCallback = sendBridge.webView.bridgeCallback;
        if (webViewBridgeCallback == null) {
            return;
        }
        BridgeCallback handler = (BridgeCallback) webViewBridgeCallback;

        // The page receives a map with two keys: "event" holds the name and "args" holds the data
        // as given.
        final HashMap<String, Object> args = new HashMap<>();
        args.put("event", eventName);
        args.put("args", data);

        String json = JsonUtils.toJson(args, null);
        if (json != null) {
            View ownerView = handler.owner.view;
            if (ownerView != null) {
                // Posting defers delivery to the owner view's UI thread after the current work, so
                // callers on any thread get back at once.
                ownerView.post(new DispatchRunnable(11, handler, json, false));
            }
        }
    }
}
