/*
 * An immutable HTTP response that writes itself onto a stream. write builds the head as ASCII,
 * copies the body in chunks, closes the body and flushes. Every response asks the client to close
 * the connection.
 */
package web;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * A response of the local web server: status, MIME type and body (its length, or -1 when
 * unknown: the body then runs to the end of the connection).
 */
public class WebResponse {
    public final ResponseStatus status;
    public final String mimeType;
    public final InputStream data;
    public final long length;

    public WebResponse(ResponseStatus status, String mimeType, InputStream data, long length) {
        this.status = status;
        this.mimeType = mimeType;
        this.data = data;
        this.length = length;
    }

    /** Writes the status line, the headers and the body, then closes the body. */
    public void write(OutputStream out) throws IOException {
        StringBuilder head = new StringBuilder();
        // Produces, for example, "HTTP/1.1 404 Not Found".
        head.append("HTTP/1.1 ").append(this.status.code).append(' ').append(this.status.reason).append("\r\n");
        // A null MIME type falls back to the generic binary type.
        head.append("Content-Type: ").append(this.mimeType != null ? this.mimeType : "application/octet-stream").append("\r\n");
        // Only a non-negative length is announced; a length of 0 still sends "Content-Length: 0".
        if (this.length >= 0) {
            head.append("Content-Length: ").append(this.length).append("\r\n");
        }
        // Lets a page from any origin read the response.
        head.append("Access-Control-Allow-Origin: *\r\n");
        head.append("Connection: close\r\n\r\n");
        // Header characters outside ASCII would be written as '?', so the MIME type must be ASCII.
        out.write(head.toString().getBytes(StandardCharsets.US_ASCII));
        if (this.data != null) {
            try {
                byte[] buffer = new byte[16384];
                int read;
                while ((read = this.data.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                // The body is closed even when a write fails; out itself is left open for the
                // caller.
                this.data.close();
            }
        }
        // Pushes any buffered bytes to the socket before the caller closes it.
        out.flush();
    }
}
