package app.network;

import app.download.AbstractDownloadRequest;
import app.download.Request;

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
        this.download.onComplete(exception, connection, data);
    }
}
