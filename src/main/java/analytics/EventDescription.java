/*
 * Immutable pair of a token and a JSONObject message. The JSONObject is held by reference, so
 * later edits to it by the caller show through.
 */
package analytics;

import org.json.JSONObject;

/**
 * A people-profile update queued for sending: the project token and the update message.
 */
public class EventDescription {
    public final String token;
    public final JSONObject message;

    public EventDescription(String token, JSONObject message) {
        this.token = token;
        this.message = message;
    }
}
