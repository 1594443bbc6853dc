/*
 * Drives one blocking HTTP/1.1 exchange over a StreamSocket. intercept writes the request, reads
 * the status line and headers with readLine, and then either issues a redirect through the host
 * one priority level higher or hands the response to TaskHost.handleFailure. It then streams the
 * body through readBody and copy into the connection's Receiver and signals the CompletedCallback.
 * Every request sends Connection: close, so each socket carries exactly one exchange and a body of
 * unknown length ends when the stream does.
 */
package http;

import android.net.Uri;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.analytics.service.TaskHost;
import app.download.Connection;
import app.download.ErrorResult;
import app.download.Request;
import callback.CompletedCallback;
import core.Refreshable;
import reactor.Buffer;
import streams.Receiver;

// The HTTP/1.1 exchange on a connected socket: writes the request line, headers and body, reads
// the status line and headers into the connection and tells the request's callback, then hands the
// body (by length, chunked or up to the end of the stream) to the connection's body receiver and
// ends with its completion. Redirects are followed as a new request one level deeper.
public class HeaderMiddleware extends Middleware {

    @Override
    public boolean intercept(ErrorResult data) {
        // Returning false lets another middleware take sockets of other kinds.
        if (!(data.socket instanceof StreamSocket)) {
            return false;
        }
        StreamSocket socket = (StreamSocket) data.socket;
        Connection connection = data.connection;
        Request request = data.request;
        boolean headersDelivered = false;
        try {
            writeRequest(socket.socket.getOutputStream(), request);
            InputStream in = new BufferedInputStream(socket.socket.getInputStream());
            String status = readLine(in);
            if (status == null) {
                throw new IOException("connection closed before the response");
            }
            // "HTTP/1.1 200 OK": the code is the second word.
            String[] parts = status.split(" ", 3);
            // A status line without a numeric second word throws here, and the exchange is
            // reported as a failed request.
            connection.responseCode = Integer.parseInt(parts[1]);
            String line;
            // Headers end at the first empty line; the end of the stream also stops the loop.
            while ((line = readLine(in)) != null && !line.isEmpty()) {
                int colon = line.indexOf(':');
                // Lines without a colon, or starting with one, are skipped.
                if (colon > 0) {
                    connection.headers.addHeader(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
                }
            }

            String location = connection.headers.getHeader("Location");
            int code = connection.responseCode;
            // Only these five codes redirect, and only with a Location header; any other code is
            // treated as the final response.
            if (location != null && (code == 301 || code == 302 || code == 303 || code == 307 || code == 308)) {
                // The old socket is closed first because it is never reused.
                socket.close();
                // The redirected request sets its own timeout.
                if (connection.task.request != null) {
                    connection.task.request.cancel();
                }
                Uri redirectUri = Uri.parse(java.net.URI.create(request.url.toString()).resolve(location).toString());
                // A 303 turns the request into a GET without body.
                Request redirect = new Request(redirectUri, code == 303 ? "GET" : request.method);
                if (code != 303) {
                    redirect.body = request.body;
                }
                // Both requests share the same headers object, and proxy settings are not copied
                // onto the redirect here.
                redirect.headers = request.headers;
                redirect.retryCount = request.retryCount;
                connection.host.executeRequest(redirect, connection.priority + 1, connection.task, connection.callback);
                return true;
            }

            // Completes the download with this response (stopping its timeout) and tells the
            // callback; a download already timed out or cancelled closes the connection instead.
            TaskHost.handleFailure(connection.task, null, connection, request, connection.callback);
            headersDelivered = true;

            // No body is read after HEAD, 204 or 304, or when handling the headers closed the
            // connection; the socket is still closed and the completion is still called.
            if (connection.isOpen() && !"HEAD".equals(request.method) && code != 204 && code != 304) {
                readBody(in, connection);
            }
            socket.close();
            connection.close();
            // The completion fires with null only after the whole body has been handed on.
            if (connection.completion instanceof CompletedCallback) {
                ((CompletedCallback) connection.completion).onCompleted(null);
            }
        } catch (Exception e) {
            socket.close();
            connection.close();
            // A failure before the headers were delivered is reported as a failed request; after
            // that, only the body completion hears of it.
            if (!headersDelivered) {
                TaskHost.handleFailure(connection.task, e, null, request, connection.callback);
            } else if (connection.completion instanceof CompletedCallback) {
                ((CompletedCallback) connection.completion).onCompleted(e);
            }
        }
        return true;
    }

    /**
     * Builds the request head as one UTF-8 string, writes the body bytes after it and flushes
     * once.
     */
    public static void writeRequest(OutputStream out, Request request) throws IOException {
        Uri url = request.url;
        String path = url.getEncodedPath();
        if (path == null || path.isEmpty()) {
            path = "/";
        }
        if (url.getEncodedQuery() != null) {
            path = path + "?" + url.getEncodedQuery();
        }
        // A plain request through a proxy names the whole URL.
        if (request.proxyHost != null && "http".equals(url.getScheme())) {
            // This replaces the path and query built above with the absolute URL.
            path = url.toString();
        }
        // The body is the UTF-8 text of body.target, so Content-Length counts bytes rather than
        // characters.
        byte[] body = request.body != null ? String.valueOf(request.body.target).getBytes(StandardCharsets.UTF_8) : null;

        StringBuilder head = new StringBuilder();
        head.append(request.method).append(' ').append(path).append(" HTTP/1.1\r\n");
        // Host includes the port only when the URL states one explicitly.
        head.append("Host: ").append(url.getHost());
        if (url.getPort() > 0) {
            head.append(':').append(url.getPort());
        }
        head.append("\r\n");
        Map<String, Object> headers = ((Refreshable) request.headers.payload).entries;
        for (Map.Entry<String, Object> entry : headers.entrySet()) {
            String name = entry.getKey();
            // These names are skipped because this method writes Host, Content-Length and
            // Connection itself; the match is exact against lower-case names.
            if (name.equals("host") || name.equals("content-length") || name.equals("connection")) {
                continue;
            }
            // Each element of the value list becomes its own header line.
            for (Object value : (List) entry.getValue()) {
                head.append(name).append(": ").append(value).append("\r\n");
            }
        }
        // One request per connection: the server closes it after the response.
        head.append("Connection: close\r\n");
        if (body != null) {
            head.append("Content-Length: ").append(body.length).append("\r\n");
        }
        head.append("\r\n");
        out.write(head.toString().getBytes(StandardCharsets.UTF_8));
        if (body != null) {
            out.write(body);
        }
        out.flush();
    }

    /**
     * Chooses the framing in this order: chunked transfer encoding, then Content-Length, then
     * reading to the end of the stream.
     */
    public static void readBody(InputStream in, Connection connection) throws IOException {
        String transferEncoding = connection.headers.getHeader("Transfer-Encoding");
        String contentLength = connection.headers.getHeader("Content-Length");
        if (transferEncoding != null && transferEncoding.toLowerCase(Locale.US).contains("chunked")) {
            while (true) {
                String sizeLine = readLine(in);
                if (sizeLine == null) {
                    throw new IOException("chunked body ended early");
                }
                int semicolon = sizeLine.indexOf(';');
                // The chunk size is hexadecimal before any extension, so 1a;x=y gives 26 bytes.
                long size = Long.parseLong((semicolon >= 0 ? sizeLine.substring(0, semicolon) : sizeLine).trim(), 16);
                if (size == 0) {
                    // trailer headers up to the empty line
                    String trailer;
                    // Trailer lines are consumed and discarded, not added to the headers.
                    while ((trailer = readLine(in)) != null && !trailer.isEmpty()) {
                    }
                    return;
                }
                copy(in, connection, size);
                // Consumes the line ending that follows each chunk's data.
                readLine(in);
            }
        } else if (contentLength != null) {
            copy(in, connection, Long.parseLong(contentLength.trim()));
        } else {
            // Minus one tells copy to read until the server closes the stream, which Connection:
            // close allows.
            copy(in, connection, -1L);
        }
    }

    // Hands `length` bytes (all up to the end when negative) to the body receiver in chunks.
    public static void copy(InputStream in, Connection connection, long length) throws IOException {
        byte[] chunk = new byte[8192];
        long left = length;
        while (length < 0 || left > 0) {
            // A known length of 10000 reads 8192 bytes and then 1808.
            int want = length < 0 ? chunk.length : (int) Math.min(chunk.length, left);
            int read = in.read(chunk, 0, want);
            // With a negative length the stream end finishes quietly; a known length that runs
            // short throws.
            if (read < 0) {
                if (length < 0) {
                    return;
                }
                throw new IOException("body ended early");
            }
            left -= read;
            // Reading stops as soon as the connection reports closed, and the rest of the body is
            // left unread.
            if (!connection.isOpen()) {
                return;
            }
            // Without a Receiver attached, the bytes are read and dropped.
            if (connection.body instanceof Receiver) {
                Buffer buffer = new Buffer();
                // The bytes are copied because the chunk array is reused by the next read.
                byte[] data = new byte[read];
                System.arraycopy(chunk, 0, data, 0, read);
                buffer.add(ByteBuffer.wrap(data));
                ((Receiver) connection.body).onData(null, buffer);
            }
        }
    }

    // Reads one line ending in CRLF or LF, without the ending; null at the end of the stream.
    public static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        // Bytes are read one at a time, so nothing beyond this line is consumed from the stream.
        while ((b = in.read()) != -1) {
            if (b == '\n') {
                break;
            }
            // Every CR is dropped, not only the one before LF.
            if (b != '\r') {
                line.write(b);
            }
        }
        // A last line without LF is still returned; only an empty end gives null.
        if (b == -1 && line.size() == 0) {
            return null;
        }
        // ISO-8859-1 maps each byte to one char, so header bytes pass through unchanged.
        return new String(line.toByteArray(), StandardCharsets.ISO_8859_1);
    }
}
