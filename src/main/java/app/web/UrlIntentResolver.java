/*
 * Turns a URL into an Android Intent by testing its scheme prefix in a fixed order, returning null
 * when no branch builds one. tel gives a dial intent; geo, mailto, market, content and non-web
 * scheme URLs give view intents; sms builds a view intent with an address and an optional body;
 * package looks up a launch intent. intent: URLs never yield an Intent but may load their web
 * fallback into the passed view. A separate helper wraps a new ImageReader.
 */
package app.web;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.ImageReader;
import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;

import com.google.android.gms.internal.measurement.j4_2;

import java.net.URISyntaxException;

import app.notify.PscHelper;

import app.webview.ScrollWebView;

/**
 * 根据URL创建Intent
 *
 */
public abstract class UrlIntentResolver {
    /** The web view that waits for the OAuth scheme callback. */
    static public ScrollWebView callbackWebView;

    static public Intent resolve(WebView view, String url) {
        if (url == null) return null;
        Intent intent = null;
        if (url.startsWith("tel:")) {
            intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse(url));
        } else if (url.startsWith("geo:")) {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
        } else if (url.startsWith("mailto:")) {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
        } else if (url.startsWith("sms:")) {
            intent = new Intent(Intent.ACTION_VIEW);
            String address = null;
            // For "sms:123?body=hi" the address is "123" and sms_body is "hi"; a body is taken
            // only when the whole query begins with body=, so "?x=1&body=hi" adds none.
            int parmIndex = url.indexOf('?');
            if (parmIndex == -1) {
                address = url.substring(4);
            } else {
                address = url.substring(4, parmIndex);
                Uri uri = Uri.parse(url);
                String query = uri.getQuery();
                if (query != null && query.startsWith("body=")) intent.putExtra("sms_body", query.substring(5));
            }
            Uri data = Uri.parse("sms:" + address);
            intent.setData(data);
            intent.putExtra("address", address);
            intent.setType("vnd.android-dir/mms-sms");
        } else if (url.startsWith("market:")) {
            intent = new Intent(Intent.ACTION_VIEW);
            Uri uri = Uri.parse(url);
            intent.setData(uri);
        } else if (url.startsWith("content:")) {
            Uri uri = Uri.parse(url);
            intent = new Intent(Intent.ACTION_VIEW, uri);
            String extension = MimeTypeMap.getFileExtensionFromUrl(url);
            // A URL without a file extension is treated as jpg; an unknown extension can still
            // leave the MIME type null.
            if (extension == null || extension.isEmpty()) {
                extension = "jpg";
            }
            String mimeType = MimeTypeMap.getSingleton()
                    .getMimeTypeFromExtension(extension);
            intent.setDataAndType(uri, mimeType);
        } else if (url.startsWith("package:")) {
            try {
                PackageManager packageManager = PscHelper.getApplication().getPackageManager();
                // Strips the 8-character "package:" prefix; failures are only printed, leaving
                // intent null, and the lookup itself may also return null.
                String packageName = url.substring(8);
                intent = packageManager.getLaunchIntentForPackage(packageName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (url.startsWith("intent:")) {
            // only the browser fallback is used, no intent is returned
            Intent parsed = null;
            try {
                parsed = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
            // The fallback is loaded only when parsing succeeded, a view was passed and the
            // fallback URL is http or https.
            if (parsed != null && view != null) {
                String fallbackUrl = parsed.getStringExtra("browser_fallback_url");
                if (fallbackUrl != null && isWebUrl(fallbackUrl)) {
                    view.loadUrl(fallbackUrl);
                }
            }
        } else {
            if (url.contains("://")) {
                if (!url.startsWith("http:") && !url.startsWith("https:")) {
                    // scheme://URL
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                }
            }
        }
        return intent;
    }

    private static boolean isWebUrl(String url) {
        // The scheme comparison ignores case; a URL with no scheme yields null here and so counts
        // as not web.
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    /**
     * 创建一个 ImageReader
     */
    public static j4_2 createImageReader(int width, int height, int format, int maxImages) {
        ImageReader reader = ImageReader.newInstance(width, height, format, maxImages);
        return new j4_2(reader);
    }
}
