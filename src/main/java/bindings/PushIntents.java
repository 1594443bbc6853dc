/*
 * Identifies push intents by their extras and marks them handled so the same push is not processed
 * twice.
 */
package bindings;

import android.content.Intent;

import java.util.Map;

/** Tells the intents that carry a push apart, and marks them once the push was handled. */
public class PushIntents {

    public static final String EXTRA_WORLD_ID = "com.dratazo.sdk.WORLD_ID";
    public static final String EXTRA_PAYLOAD = "com.dratazo.sdk.PUSH_PAYLOAD";
    public static final String EXTRA_HANDLED = "com.dratazo.sdk.PUSH_HANDLED";

    /** An intent with a push world id or payload that was not handled yet. */
    public static boolean isPushIntent(Intent intent) {
        // Example: an intent with only the world id extra counts as a push; once it has the
        // handled flag set to true, it no longer does.
        return (intent.hasExtra(EXTRA_WORLD_ID) || intent.hasExtra(EXTRA_PAYLOAD))
                && !intent.getBooleanExtra(EXTRA_HANDLED, false);
    }

    /** Drops the push extras so the same push is not handled again; data is the handled push data. */
    public static void markHandled(Intent intent, Map data) {
        intent.removeExtra(EXTRA_WORLD_ID);
        intent.removeExtra(EXTRA_PAYLOAD);
        // Setting the flag alone would already make isPushIntent false; removing the extras as
        // well keeps the push data from being read again.
        intent.putExtra(EXTRA_HANDLED, true);
    }
}
