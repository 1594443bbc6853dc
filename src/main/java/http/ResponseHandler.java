/*
 * onError is the header-stage hook. A null error means a response arrived, so it attaches a
 * Receiver and a CompletedCallback to the connection for the body reader to feed. Both paths end
 * in host.postAsync with the same downloader and future.
 */
package http;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import app.analytics.service.TaskHost;
import app.callbacks.ErrorCallback;
import app.download.AbstractDownloadRequest;
import app.download.Connection;
import callback.CompletedCallback;
import future.ResultFuture;
import reactor.Buffer;
import reactor.Pipe;
import streams.Receiver;

// Receives the response of a request whose body is wanted as text: collects the body and, when it
// ends, completes the future and tells the request's callback with the body decoded as UTF-8.
// A failed connect or exchange is passed on with no body.
public class ResponseHandler implements ErrorCallback {

    public final TaskHost host;
    public final AbstractDownloadRequest downloader;
    public final ResultFuture future;
    // The body parser chosen by the caller.
    public final Object parser;

    public ResponseHandler(TaskHost host, AbstractDownloadRequest downloader, future.Lookup future, Object parser) {
        this.host = host;
        this.downloader = downloader;
        this.future = (ResultFuture) future;
        this.parser = parser;
    }

    @Override
    public void onError(Exception error, final Connection connection) {
        if (error != null) {
            // On this path no receiver is installed and the posted text is null.
            host.postAsync(downloader, future, connection, error, null);
            return;
        }
        final ByteArrayOutputStream body = new ByteArrayOutputStream();
        connection.body = new Receiver() {
            @Override
            public void onData(Pipe pipe, Buffer buffer) {
                // Each take removes one chunk, so the loop empties the buffer it was handed.
                while (buffer.buffers.size() > 0) {
                    ByteBuffer chunk = buffer.take();
                    // Only the unread bytes are written, using the ByteBuffer's array offset and
                    // position.
                    body.write(chunk.array(), chunk.arrayOffset() + chunk.position(), chunk.remaining());
                }
            }
        };
        connection.completion = new CompletedCallback() {
            @Override
            public void onCompleted(Exception e) {
                // A body error posts null text rather than the bytes received so far.
                String text = e == null ? new String(body.toByteArray(), StandardCharsets.UTF_8) : null;
                host.postAsync(downloader, future, connection, e, text);
            }
        };
    }
}
