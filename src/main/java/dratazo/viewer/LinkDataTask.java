/*
 * Fetches server data for one link URL by checking connectivity, encoding the URL into a query
 * string and sending the request; every failure goes to the caller's callback through a single
 * LinkCallbackAdapter.
 */
package dratazo.viewer;

import com.dratazo.sdk.external.PSCException;
import com.dratazo.sdk.external.PSCViewer;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import app.download.MethodRequest;

import app.notify.PscHelper;

import app.bindings.DataSource;

import links.LinkCallbackAdapter;
import links.LinkCallbackWrapper;

public final class LinkDataTask implements Runnable {
    public final String url;
    public final PSCViewer.PSCLinkCompleteCallback callback;

    public LinkDataTask(String url, PSCViewer.PSCLinkCompleteCallback callback) {
        this.url = url;
        this.callback = callback;
    }

    @Override
    public final void run() {
        LinkCallbackAdapter adapter = new LinkCallbackAdapter(this.callback);
        // When offline, no request is built and NoInternetConnection is reported.
        if (!PscHelper.isNetworkConnected()) {
            adapter.onError(new PSCException(PSCException.PSCExceptionType.NoInternetConnection));
            return;
        }
        String str = this.url;
        if (str != null) {
            // The URL is encoded as UTF-8 before it is appended after "url=".
            String encoded;
            try {
                encoded = URLEncoder.encode(str, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                adapter.onError(new PSCException(PSCException.PSCExceptionType.Unknown));
                return;
            }
            // URLEncoder turns spaces into + and escapes reserved characters, so "a b&c" is sent
            // as url=a+b%26c and cannot split the query.
            MethodRequest request = new MethodRequest(DataSource.getBaseUrl() + "/api/links/get?url=" + encoded, 0);
            DataSource.send(request, new LinkCallbackWrapper(adapter));
            return;
        }
        // A null URL is reported as Unknown without any network call.
        adapter.onError(new PSCException(PSCException.PSCExceptionType.Unknown));
    }
}
