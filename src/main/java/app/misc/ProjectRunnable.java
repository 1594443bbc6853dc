package app.misc;

import app.bindings.DataSource;
import app.download.AbstractDownloadRequest;
import app.download.Connection;
import app.download.MethodRequest;
import app.publication2.ProjectCreateHandler;

/**
 * Background jobs by kind; kind 8 asks the data host to create (or report) the project data of a
 * resource set and passes the HTTP status to the ProjectCreateHandler (-1 when the request failed).
 */
public final class ProjectRunnable implements Runnable {
    public final String projectId;
    public final Object handler;
    public final int kind;

    public ProjectRunnable(String projectId, Object handler, int kind) {
        this.projectId = projectId;
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public void run() {
        final ProjectCreateHandler createHandler = (ProjectCreateHandler) this.handler;
        MethodRequest request = new MethodRequest(DataSource.getDataHost() + "/api/projects/" + this.projectId, 1);
        DataSource.send(request, new AbstractDownloadRequest() {
            @Override
            public void onComplete(Exception exception, Object connection, Object data) {
                int status = exception == null && connection != null ? ((Connection) connection).responseCode : -1;
                createHandler.onStatus(status);
            }
        });
    }
}
