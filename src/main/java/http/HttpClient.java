/*
 * Immutable client that copies its cache setting from the builder when it is constructed.
 */
package http;

/** An HTTP client with its settings (the response cache). */
public class HttpClient {

    public final DiskCache cache;

    public HttpClient(HttpClientBuilder builder) {
        this.cache = builder.cache;
    }
}
