/*
 * Mutable settings holder that the HttpClient constructor reads once.
 */
package http;

/** The settings of an HttpClient: the response cache. */
public class HttpClientBuilder {

    public DiskCache cache;
}
