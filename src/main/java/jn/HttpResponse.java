/*
 * Holds one HTTP response: status code d, headers f, the derived success flag p and an optional
 * body. close() affects only the body stream. A null body makes close() do nothing, and an
 * IOException while closing is not passed on.
 */
package jn;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

/**
 * The response to an HTTP call: status code (d), headers (f), whether the code is 2xx (p) and the
 * body stream, closed by close().
 */
public class HttpResponse implements Closeable {
    /** Response headers; f() gives them as a map from name to values. */
    public static final class Headers {
        public final Map<String, List<String>> values;

        public Headers(Map<String, List<String>> values) {
            this.values = values;
        }

        public Map<String, List<String>> f() {
            // Returns the stored map itself, so changes made by one caller show in every later
            // read.
            return this.values;
        }
    }

    public final int d;
    public final Headers f;
    public final boolean p;
    public final InputStream body;

    public HttpResponse(int code, Headers headers, InputStream body) {
        this.d = code;
        this.f = headers;
        // Computed once from the code: 200 and 204 give true, while 199, 301 and 404 give false.
        this.p = code >= 200 && code < 300;
        this.body = body;
    }

    @Override
    public void close() {
        if (this.body != null) {
            try {
                this.body.close();
            } catch (IOException e) {
                // The body is dropped either way.
            }
        }
    }
}
