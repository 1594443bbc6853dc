/*
 * Handles navigation, SSL errors and page completion for a ScrollWebView. Both
 * shouldOverrideUrlLoading variants hand the Uri to ScrollWebView.handleExternalUrl and return its
 * decision, so the older and newer WebView callbacks behave the same. When a page finishes, the
 * owning ScriptWebView is marked loaded and sent its initialize and language events. The events
 * queued before loading are then replayed in order.
 */
package app.webview;

import android.annotation.TargetApi;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Build;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.ui.ProjectPageHandler;
import app.ui.ScriptWebView;

import bridge.LoadedCallback;

import java.util.ArrayList;
import java.util.HashMap;

public final class PublicationWebViewClient extends WebViewClient {

    public final ScrollWebView webView;
    public final LoadedCallback listener;
    public PublicationWebViewClient(ScrollWebView webView, LoadedCallback listener) { this.webView = webView; this.listener = listener; }
    @Override public final boolean shouldOverrideUrlLoading(WebView view, String url) { Uri uri = Uri.parse(url); return ScrollWebView.handleExternalUrl(webView, view, uri); }
    @Override @TargetApi(Build.VERSION_CODES.N) public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) { Uri uri = request.getUrl(); return ScrollWebView.handleExternalUrl(webView, view, uri); }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        Log.e("PSCAndroidWebView", "SSL Error: " + error.toString());
        String errorMessage = "Unknown SSL error";
        // The switch only picks a readable message for the log; whether the load proceeds is
        // decided below from the error type, the API level and the issuer.
        switch (error.getPrimaryError()) {
            case SslError.SSL_EXPIRED:
                errorMessage = "The certificate has expired";
                break;
            case SslError.SSL_IDMISMATCH:
                errorMessage = "Hostname mismatch";
                break;
            case SslError.SSL_UNTRUSTED:
                errorMessage = "The certificate is untrusted";
                break;
            case SslError.SSL_DATE_INVALID:
                errorMessage = "The certificate's date is invalid";
                break;
            case SslError.SSL_INVALID:
                errorMessage = "The certificate is invalid";
                break;
            case SslError.SSL_NOTYETVALID:
                errorMessage = "The certificate is not yet valid";
                break;
        }
        Log.e("PSCAndroidWebView", "SSL error type: " + errorMessage);

        // Below API 25, an untrusted certificate issued by Let's Encrypt E5 is accepted.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N_MR1 &&
            error.getPrimaryError() == SslError.SSL_UNTRUSTED) {
            SslCertificate cert = error.getCertificate();
            if (cert != null) {
                SslCertificate.DName issuedBy = cert.getIssuedBy();
                String issuer = issuedBy.getDName();
                if (issuer.contains("CN=E5") && issuer.contains("O=Let's Encrypt")) {
                    Log.e("PSCAndroidWebView", "Certificate issued by Let's Encrypt detected.");
                    handler.proceed();
                    return;
                }
            }
        }
        // Every other SSL error cancels the load.
        handler.cancel();
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        if (this.listener != null) {
            // The listener must be a ProjectPageHandler, because it is cast to reach its
            // ScriptWebView.
            ScriptWebView scriptWebView = ((ProjectPageHandler) this.listener).scriptWebView;
            scriptWebView.pageLoaded = Boolean.TRUE;
            // The initialize event is sent before the language and queued events.
            scriptWebView.sendEvent(scriptWebView.buildInitializeData(scriptWebView.settings), "__ps_initialize");
            HashMap language = new HashMap<>();
            // Only the language entry of the settings goes into this second event.
            language.put("language", scriptWebView.settings.get("language"));
            scriptWebView.sendEvent(language, "__ps_language");
            // Replay the events queued before the page was ready.
            if (scriptWebView.webView != null) {
                // Each queued entry is a list with the event name at index 0 and its payload at
                // index 1. The queue is not cleared here, and nothing is replayed while the
                // ScriptWebView has no web view.
                for (ArrayList event : (ArrayList<ArrayList>) scriptWebView.pendingEvents) {
                    ScrollWebView targetView = scriptWebView.webView;
                    String name = (String) event.get(0);
                    targetView.dispatchEvent(event.get(1), name);
                }
            }
        }
    }

}
