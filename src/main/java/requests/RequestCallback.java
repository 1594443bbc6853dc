package requests;

import app.result.ResultRunnable;

import app.download.AbstractDownloadRequest;
import app.download.Connection;
import app.notify.ThreadHelper;

import app.pager.ResultHandler;

public final class RequestCallback extends AbstractDownloadRequest {
    public final ResultHandler resultHandler;

    public RequestCallback(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    @Override
    public final void onComplete(Exception exception, Object connection, Object data) {
        Connection co = (Connection)connection;
        String baseUrl = (String)data;
        // Hands the exception, connection and base URL to the handler on a background thread.
        ThreadHelper.runInBackground(new ResultRunnable(exception, co, baseUrl, this.resultHandler, 10));
    }
}
