/*
 * Wraps one WebUrl, fixed at construction, as the target of a connection.
 */
package http;

/** The server a connection goes to: its URL. */
public class ServerAddress {

    public final WebUrl url;

    public ServerAddress(WebUrl url) {
        this.url = url;
    }
}
