package app.network;

import app.download.AbstractDownloadRequest;
import app.download.Connection;
import app.download.Request;
import auth.LoginTask;
import auth.PendingRequest;

/** A request handed to the task host; its outcome goes to the download request that made it. */
public class RequestTask extends AbstractDownloadRequest {

    public final Request request;

    public final AbstractDownloadRequest download;

    public RequestTask(Request request, AbstractDownloadRequest download) {
        this.request = request;
        this.download = download;
    }

    /** The request ended: the error, or null with the connection and the data. */
    @Override
    public void onComplete(Exception exception, Object connection, Object data) {
        // A request refused for want of sign-in (401) starts the sign-in, which sends it again.
        if (exception == null && connection instanceof Connection && ((Connection) connection).responseCode == 401) {
            new LoginTask(new PendingRequest(this.request, this.download)).start();
            return;
        }
        this.download.onComplete(exception, connection, data);
    }
}
