/*
 * Counts the images a wrapped reader hands out, and closes the reader only after it has been
 * marked for closing and every handed-out image has been closed. Each acquire wraps a non-null
 * image in a single-close proxy that carries one shared close listener. That listener is a
 * CloseCallback of kind 1: it lowers the count under the same lock and closes the reader when the
 * count reaches zero after closeAfterUse. In the download form, onConnected wires the socket into
 * the request handle and a new Connection, then offers the handle to the host's interceptors.
 */
package app.camera.pipeline;

import android.view.Surface;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

import app.callbacks.ErrorCallback;
import app.media.ChannelSync;
import connect.ConnectCallback;
import app.download.AbstractDownloadRequest;
import app.download.Connection;
import download.ConnectionListener;
import app.download.DownloadTask;
import app.download.ErrorResult;
import app.download.Request;
import app.media2.MediaHelper;
import app.analytics.service.TaskHost;
import support.ListenerAdapter;
import net.DataSocket;
import app.support.LocationCallback;

/**
 * An {@link androidx.camera.core.impl.h1_2} wrapper which keeps track of the number of image references to
 * automatically close the reader once {@link #closeAfterUse()} was called and all images are released.
 *
 * <p>The same class also serves as the connect callback of a download request. That constructor
 * reuses the fields for the request, the task, the error callback, the request handle, the host and
 * the priority.
 */
public final class ReferenceCountedImageReader implements androidx.camera.core.impl.h1_2, ConnectCallback {
    /**
     * Monitor for every reader call and for the count. In the download form it holds the Request.
     */
    public final Object lock;
    public final Object wrappedReader;
    public Object pendingCallback;
    public final Object surface;

    /**
     * Images acquired and not yet closed. In the download form it carries the priority.
     */
    public int pendingCount;

    /**
     * Set by closeAfterUse. In the download form it marks that onConnected has already run.
     */
    public boolean closed;

    /**
     * One close listener shared by all wrapped images. In the download form it holds the TaskHost.
     */
    public final Object listener;

    public ReferenceCountedImageReader(androidx.camera.core.impl.h1_2 reader) {
        lock = new Object();
        pendingCount = 0;
        closed = false;
        listener = new CloseCallback(this, 1);
        wrappedReader = reader;
        // The surface is read once here, and close releases this cached one.
        surface = reader.getSurface();
    }

    public ReferenceCountedImageReader(TaskHost merger, Request request, DownloadTask task, ErrorCallback errorCallback,
            ErrorResult requestHandle, int priority) {
        this.listener = merger;
        lock = request;
        wrappedReader = task;
        surface = errorCallback;
        pendingCallback = requestHandle;
        this.pendingCount = priority;
    }

    @Override
    public int getWidth() {
        synchronized (lock) {
            return ((androidx.camera.core.impl.h1_2) wrappedReader).getWidth();
        }
    }

    @Override
    public int getHeight() {
        synchronized (lock) {
            return ((androidx.camera.core.impl.h1_2) wrappedReader).getHeight();
        }
    }

    @Override
    public int c() {
        synchronized (lock) {
            return ((androidx.camera.core.impl.h1_2) wrappedReader).c();
        }
    }

    @Override
    public int i() {
        synchronized (lock) {
            return ((androidx.camera.core.impl.h1_2) wrappedReader).i();
        }
    }

    @Override
    public CameraImage j() {
        synchronized (lock) {
            final CameraImage image = ((androidx.camera.core.impl.h1_2) wrappedReader).j();
            PlayerImpl wrappedImage;
            if (image != null) {
                // The count rises only for a real image, so a null result from the reader needs no
                // matching close.
                pendingCount++;
                // The single-close proxy passes only the first of repeated close calls on to the
                // wrapped image.
                wrappedImage = new SingleCloseImageProxy(image);
                wrappedImage.addOnImageCloseListener((CloseCallback) listener);
            } else {
                wrappedImage = null;
            }

            return wrappedImage;
        }
    }

    @Override
    public CameraImage a() {
        synchronized (lock) {
            final CameraImage image = ((androidx.camera.core.impl.h1_2) wrappedReader).a();
            PlayerImpl wrappedImage;
            if (image != null) {
                pendingCount++;
                wrappedImage = new SingleCloseImageProxy(image);
                wrappedImage.addOnImageCloseListener((CloseCallback) listener);
            } else {
                wrappedImage = null;
            }

            return wrappedImage;
        }
    }

    @Override
    public void l(androidx.camera.core.impl.g1_2 listener, Executor executor) {
        // The listener is registered wrapped together with this reader instead of being passed
        // straight through.
        synchronized (lock) {
            ((androidx.camera.core.impl.h1_2) wrappedReader).l(new ListenerAdapter(this, listener, 2), executor);
        }
    }

    @Override
    public void d() {
        synchronized (lock) {
            ((androidx.camera.core.impl.h1_2) wrappedReader).d();
        }
    }

    @Override
    public void close() {
        synchronized (lock) {
            Surface surface = (Surface) this.surface;
            if (surface != null) {
                surface.release();
            }
            ((androidx.camera.core.impl.h1_2) wrappedReader).close();
        }
    }

    @Override
    public Surface getSurface() {
        synchronized (lock) {
            return ((androidx.camera.core.impl.h1_2) wrappedReader).getSurface();
        }
    }

    /**
     * Example: with two images out, this only sets closed. The first close drops the count to 1
     * and the second to 0, and that close callback then closes the reader. With no images out, the
     * reader closes at once.
     */
    public void closeAfterUse() {
        synchronized (lock) {
            closed = true;
            ((androidx.camera.core.impl.h1_2) wrappedReader).d();
            if (pendingCount == 0) {
                close();
            }
        }
    }

    @Override
    public void onConnected(Exception exception, final DataSocket connection) {
        final ErrorCallback listener = (ErrorCallback) surface;
        final Request request = (Request) lock;
        final DownloadTask task = (DownloadTask) wrappedReader;
        // A second call that brings a connection closes it and throws AssertionError, so a request
        // is never wired to two sockets.
        if (closed) {
            if (connection != null) {
                connection.setWriteCallback(new MediaHelper(7));
                connection.setDataCallback(new ChannelSync(7));
                connection.close();
                throw new AssertionError("double connect callback");
            }
        }
        closed = true;
        // A cancelled task closes the new connection and stops there.
        if (task.isCancelled()) {
            if (connection != null) {
                connection.close();
            }
            return;
        }
        // The pending timeout is cancelled once a connect result arrives.
        if (task.timeout != null) {
            task.timeoutTask.cancel();
        }

        // A connect error goes to the host's failure handling, together with the request and the
        // error callback.
        if (exception != null) {
            TaskHost.handleFailure(task, exception, null, request, listener);
            return;
        }

        // The socket is stored on both the handle and the task before the Connection is built, and
        // the Connection's data callback is then attached to it.
        final ErrorResult requestHandle = (ErrorResult) pendingCallback;
        requestHandle.socket = connection;
        task.socket = connection;
        TaskHost merger = (TaskHost) this.listener;
        int priority = this.pendingCount;
        Connection downloadCallback = new Connection(merger, request, task, request, listener, requestHandle, priority);
        requestHandle.responseListener = new ConnectionListener(downloadCallback, 0);
        requestHandle.completion = new LocationCallback(downloadCallback, 24);
        requestHandle.connection = downloadCallback;
        DataSocket requestConnection = requestHandle.socket;
        downloadCallback.socket = requestConnection;
        if (requestConnection != null) {
            requestConnection.setDataCallback(downloadCallback.dataCallback);
        }

        // Dispatch to interceptors; first match wins
        for (Object interceptor : (CopyOnWriteArrayList) merger.primary) {
            if (((http.Middleware) interceptor).intercept(requestHandle)) {
                break;
            }
        }
    }
}
