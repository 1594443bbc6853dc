/*
 * An immutable pair of a world id and a payload map, given as is.
 */
package push;

import java.util.HashMap;

/** A received push: the world (screen) to open and the normalized payload. */
public class PushMessage {

    public final String worldId;
    public final HashMap payload;

    public PushMessage(String worldId, HashMap payload) {
        this.worldId = worldId;
        this.payload = payload;
    }

    /** A push carries a world id or a payload. */
    public boolean isValid() {
        // Only both null is invalid; an empty payload map still counts as valid.
        return this.worldId != null || this.payload != null;
    }
}
