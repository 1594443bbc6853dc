package auth;

import com.dratazo.viewer.activity.launch.LauncherActivity;

import org.json.JSONObject;

/**
 * Receives the launch metadata; kind 13 stores it on the launcher screen, and resolves the channel
 * when the viewer's init callback has already run (otherwise that callback resolves it).
 */
public class AuthCallback {
    /**
     * For kind 13 the target must be a LauncherActivity, or the cast fails.
     */
    public final Object target;
    public final int kind;

    public AuthCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /**
     * Any kind other than 13 ignores the metadata.
     */
    public void onMetadata(JSONObject metadata) {
        if (kind == 13) {
            LauncherActivity activity = (LauncherActivity) target;
            // Stored first, so a launch that becomes ready later can still find the metadata on
            // the activity.
            activity.launchMetadata = metadata;
            // Skips a screen that is finishing so no channel is resolved for a closing activity.
            if (activity.launchReady && !activity.isFinishing()) {
                activity.resolveChannel(metadata);
            }
        }
    }
}
