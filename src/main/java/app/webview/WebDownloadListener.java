/*
 * Starts downloads requested by a ScrollWebView, first choosing a file name and then a route by
 * URL scheme. blob: URLs go back to the web view. data: URLs have their payload passed to
 * TaskDispatcher, as JsBlobBridge does. Anything else is queued with the system DownloadManager
 * into the public Downloads folder.
 */
package app.webview;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.webkit.DownloadListener;

import app.notify.FileUtils;
import app.pager.TaskDispatcher;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class WebDownloadListener implements DownloadListener {

    public final ScrollWebView webView;

    public WebDownloadListener(ScrollWebView webView) { this.webView = webView; }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        String fileName = null;
        if (contentDisposition != null && contentDisposition.contains("filename=")) {
            // The quotes are optional in the pattern. For filename="report.pdf", group 1 is
            // report.pdf, which is then cut to its last path segment.
            Pattern filenamePattern = Pattern.compile("filename=\"?([^\"]+)\"?");
            Matcher matcher = filenamePattern.matcher(contentDisposition);
            if (matcher.find()) {
                fileName = lastSegment(matcher.group(1));
            }
        }
        if (fileName == null) {
            // Used when no name was found, or when the name reduced to nothing usable.
            fileName = "downloaded_file" + FileUtils.getExtensionFromMime(mimetype);
        }
        if (url.startsWith("blob:")) {
            ScrollWebView.downloadBlob(webView, url, fileName);
        } else if (url.startsWith("data:")) {
            // Everything after the first comma is taken as the base64 payload, and the media type
            // before it is dropped.
            String base64Data = url.substring(url.indexOf(",") + 1);
            new TaskDispatcher((Object) webView.getContext(), (Object) base64Data, (Object) fileName, 18).run();
        } else {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
            DownloadManager downloadManager = (DownloadManager) webView.getContext().getSystemService(Context.DOWNLOAD_SERVICE);
            downloadManager.enqueue(request);
        }
    }

    /**
     * An unusable name returns null, unlike JsBlobBridge's version, so the caller falls back to a
     * name built from the MIME type.
     */
    private static String lastSegment(String fileName) {
        String name = fileName.substring(Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\')) + 1);
        if (name.isEmpty() || name.equals(".") || name.equals("..")) {
            return null;
        }
        return name;
    }

}
