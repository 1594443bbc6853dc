/*
 * Immutable triple of scheme, host and port, kept exactly as given with no parsing or checks.
 */
package http;

/** The scheme, host and port of a URL. */
public class WebUrl {

    public final String scheme;
    public final String host;
    public final int port;

    public WebUrl(String scheme, String host, int port) {
        this.scheme = scheme;
        this.host = host;
        this.port = port;
    }
}
