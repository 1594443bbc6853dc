/*
 * Names a media item by a string, kept exactly as given.
 */
package messages;

/** A media item to play, named by its URI. */
public class JsMessage {
    public final String uri;

    public JsMessage(String uri) {
        this.uri = uri;
    }

    /** The item for a URI. */
    public static JsMessage fromUri(String uri) {
        return new JsMessage(uri);
    }

    /** The item for a URL string. */
    public static JsMessage parse(String url) {
        // Like fromUri, this stores the string unchanged: nothing is parsed or checked, so any
        // string, null included, is accepted.
        return new JsMessage(url);
    }
}
