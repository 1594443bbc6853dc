/*
 * Immutable pair of a refused request and the callback it must finally answer.
 */
package auth;

import app.download.AbstractDownloadRequest;
import app.download.Request;

/** A request that the server refused for want of sign-in (401), kept with its callback to be sent again after the sign-in. */
public class PendingRequest {
    public final Request request;
    public final AbstractDownloadRequest callback;

    public PendingRequest(Request request, AbstractDownloadRequest callback) {
        this.request = request;
        this.callback = callback;
    }
}
