/*
 * Maps a short internal event name to its public name by position: lookup finds the name's index
 * in the source array and returns the entry at the same index of the target array.
 */
package app.analytics.service;

// Names of the automatically logged events: the short internal names and their public names.
public class EventNames {

    /**
     * Must stay index-aligned with TARGET_NAMES, so that "_vs" at index 4 maps to "screen_view".
     */
    public static final String[] SOURCE_NAMES = {"_e", "_s", "_f", "_v", "_vs", "_ai", "_err", "_iap", "_ab", "_cmp", "_ou", "_ui"};

    public static final String[] TARGET_NAMES = {"user_engagement", "session_start", "first_open", "first_visit", "screen_view", "ad_impression", "error", "in_app_purchase", "app_background", "campaign_details", "os_update", "app_remove"};

    // The name in targets at the index of name in sources; null when name is not in sources.
    public static String lookup(String name, String[] sources, String[] targets) {
        // Stops at the shorter array, so names that lie past the end of targets are not found.
        for (int i = 0; i < sources.length && i < targets.length; i++) {
            // equals is called on the source element, so a null name gives no match and null is
            // returned. Source elements must not be null.
            if (sources[i].equals(name)) {
                return targets[i];
            }
        }
        return null;
    }
}
