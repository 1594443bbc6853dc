/*
 * Supplies the two server base addresses, each read once from a string resource with a built-in
 * fallback and then cached in a static field, and sends requests after adding version and
 * authorization headers.
 */
package app.bindings;

import app.analytics.service.TaskHost;
import app.download.AbstractDownloadRequest;
import app.download.Request;
import app.multi.SurfaceSyncHolder;
import app.network.RequestTask;
import app.notify.AppConfig;
import app.parcel2.KeyValueStore;

public abstract class DataSource {

    public static String cachedToken = null;
    public static String hostUrl = null;
    public static String dataHostUrl = null;

    /**
     * Lazy: the resource is consulted only while dataHostUrl is null, and getBaseUrl follows the
     * same pattern with hostUrl.
     */
    public static String getDataHost() {
        if (dataHostUrl == null) {
            String dataHost = AppConfig.getStringResource("psc_data_host");

            if (dataHost != null) {
                dataHostUrl = dataHost;
            } else {
                dataHostUrl = "https://data.studio.example";
            }
        }

        return dataHostUrl;
    }

    public static String getBaseUrl() {
        if (hostUrl == null) {
            String host = AppConfig.getStringResource("psc_host");

            if (host != null) {
                hostUrl = host;
            } else {
                hostUrl = "https://studio.example";
            }
        }

        return hostUrl;
    }

    public static void send(Request request, AbstractDownloadRequest download) {

        String appVersion = AppConfig.cachedPathPrefix;
        int appCodeVersion = AppConfig.cachedIndex;
        String token = KeyValueStore.getString("psc_auth_token");

        // Added only for a positive code version; prefix 2.1 with index 40 yields 2.1 (40).
        if (appCodeVersion > 0) {
            request.addHeader("X-App-Version", appVersion + " (" + appCodeVersion + ")");
        }

        if (token != null) {
            SurfaceSyncHolder authHolder = request.headers;
            String headerAuthorization = authHolder == null ? null : authHolder.getHeader("Authorization");

            // A stored token fills Authorization only when the request has none, so a header the
            // caller set is kept.
            if (headerAuthorization == null) {
                request.addHeader("Authorization", token);
            }
        }

        // The same request object goes both to the queue and into the RequestTask along with the
        // download.
        TaskHost
            .getInstance()
            .enqueueRequest(request, new RequestTask(request, download));
    }
}
