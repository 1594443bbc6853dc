/*
 * Replaces every extra on an intent with the given bundle in one call.
 */
package app.bindings;

import android.content.Intent;
import android.os.Bundle;

/** Intent helpers. */
public final class IntentHelper {
    private IntentHelper() {
    }

    /** Replaces all extras of the intent (null removes them). */
    public static void update(Intent intent, Bundle extras) {
        intent.replaceExtras(extras);
    }
}
