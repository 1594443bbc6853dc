package app.network;

import app.download.AbstractDownloadRequest;
import app.download.Request;
import app.download.RequestBase;

/** A request handed to the task host; its outcome goes to the download request that made it. */
public class RequestTask extends RequestBase {

    public final AbstractDownloadRequest download;

    public RequestTask(Request request, AbstractDownloadRequest download) {
        this.request = request;
        this.download = download;
    }

    /** The request ended: the error, or null with the connection and the data. */
    public void onComplete(Exception exception, Object connection, Object data) {
        this.download.onComplete(exception, connection, data);
    }
}
