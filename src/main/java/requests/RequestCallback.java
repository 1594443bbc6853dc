package requests;

import app.camera.pipeline.DispatchRunnable;
import auth.LoginTask;

import app.download.AbstractDownloadRequest;
import app.download.Connection;
import app.notify.ThreadHelper;

public final class RequestCallback extends AbstractDownloadRequest {
    public final LoginTask resultHandler;

    public RequestCallback(LoginTask resultHandler) {
        this.resultHandler = resultHandler;
    }

    @Override
    public final void onComplete(Exception exception, Object connection, Object data) {
        Connection co = (Connection)connection;
        String body = (String)data;
        // Hands the exception, connection and response body to the sign-in response handler on a background thread.
        ThreadHelper.runInBackground(new DispatchRunnable(exception, co, body, this.resultHandler, 10));
    }
}
