package auth;

import android.app.Activity;

import org.json.JSONObject;

/**
 * Source of the launch metadata (the link data a launch came with). No link-attribution service
 * is connected, so every request is answered with empty metadata.
 */
public class AuthManager {

    public static AuthManager instance;

    public static synchronized AuthManager getInstance() {
        if (instance == null) {
            instance = new AuthManager();
        }
        return instance;
    }

    public void requestMetadata(Activity activity, AuthCallback callback) {
        callback.onMetadata(new JSONObject());
    }

    /** A screen attached again (a new launch): answered like a new request. */
    public void attach(Activity activity, AuthCallback callback) {
        requestMetadata(activity, callback);
    }
}
