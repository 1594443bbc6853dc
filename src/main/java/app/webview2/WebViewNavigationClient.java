/*
 * Connects a PSCWebViewActivity to its WebView's page events. Page start and finish toggle the
 * activity's loading flag and refresh its navigation controls, and on finish the page title is
 * shown. Play Store app links and URLs ending in ".pdf" are sent out as VIEW intents. All other
 * URLs load inside the WebView.
 */
package app.webview2;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.dratazo.sdk.core.ui.activity.webview.PSCWebViewActivity;

public final class WebViewNavigationClient extends WebViewClient
{
    public final PSCWebViewActivity activity;

    public WebViewNavigationClient(PSCWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        this.activity.loading = false;

        this.activity.titleView.setText(view.getTitle());

        this.activity.updateNavigation();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

        this.activity.loading = true;

        this.activity.updateNavigation();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false leaves a null URL to the WebView's default handling.
        if (url == null) {
            return false;
        }

        if (url.startsWith("https://play.google.com/store/apps/")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);

            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(url));
            activity.startActivity(intent);

            return true;
        }

        // The match is case-sensitive and must be at the very end, so "a.PDF" or "a.pdf?x=1" still
        // load in the WebView.
        if (url.endsWith(".pdf")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);

            intent.setDataAndType(Uri.parse(url), "application/pdf");
            // NO_HISTORY keeps the viewer off the back stack once the user leaves it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK);

            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(activity.getApplicationContext(), "No Application Available to View PDF", Toast.LENGTH_LONG).show();
            }

            // Returns true even when no viewer exists, so the WebView never tries to render the
            // PDF itself.
            return true;
        }

        return false;
    }
}
