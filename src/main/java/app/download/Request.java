/*
 * A mutable description of one HTTP request. uri and url start as the same Uri but are separate
 * fields, so reassigning one leaves the other unchanged. Headers go through addHeader into the
 * kind-24 holder, and proxyHost, proxyPort and startTime stay null or 0 until they are set.
 */
package app.download;

import android.net.Uri;
import app.multi.SurfaceSyncHolder;
import callbacks.PresenterRef;
import intents.IntentBundlePair;

// An HTTP request: target, method, headers and body, plus the proxy and timing the host fills in.
public class Request {

    public Uri uri;
    // The same target as uri, read by the request host.
    public Uri url;
    public String method;
    // Kind-24 holder: a case-insensitive header map.
    public SurfaceSyncHolder headers = new SurfaceSyncHolder(24);
    public IntentBundlePair body;
    public String proxyHost;
    public int proxyPort;
    public long startTime;
    // A positive value is the timeout in milliseconds; 30 seconds unless set.
    public int retryCount = 30000;
    public PresenterRef presenter;

    public Request(Uri uri, String method) {
        this.uri = uri;
        this.url = uri;
        this.method = method;
    }

    public void addHeader(String name, String value) {
        // Adds to the holder rather than replacing, so a repeated name can carry several values.
        headers.addHeader(name, value);
    }
}
