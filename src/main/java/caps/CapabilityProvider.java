/*
 * Holds the context and API level that the audio output capability checks need; neither changes
 * after construction.
 */
package caps;

import android.content.Context;

// Tells which audio formats the device's output can play, from the app's context (API level given).
public class CapabilityProvider {

    public final Context context;
    public final int apiLevel;

    public CapabilityProvider(Context context, int apiLevel) {
        this.context = context;
        this.apiLevel = apiLevel;
    }
}
