/*
 * Singleton that gets launch metadata for an activity and always answers through the callback. It
 * answers with the link's data turned into JSON, or with an empty object.
 */
package auth;

import android.app.Activity;
import android.net.Uri;

import com.dratazo.sdk.external.PSCException;
import com.dratazo.sdk.external.PSCViewer;

import java.util.Map;

import org.json.JSONObject;

/**
 * Source of the launch metadata: the data of the link that the launch came with, looked up on the
 * viewer's host (PSCViewer.getDataByLink). A launch without a link, or a failed lookup, gets empty
 * metadata, so the launch goes on with the default channel.
 */
public class AuthManager {

    public static AuthManager instance;

    /**
     * Synchronized so threads that race on first use still get a single instance.
     */
    public static synchronized AuthManager getInstance() {
        if (instance == null) {
            instance = new AuthManager();
        }
        return instance;
    }

    public void requestMetadata(Activity activity, final AuthCallback callback) {
        Uri link = activity.getIntent().getData();
        // With no link the callback runs right away on the caller's thread, before requestMetadata
        // returns. With a link it runs later, when the lookup finishes.
        if (link == null) {
            callback.onMetadata(new JSONObject());
            return;
        }
        PSCViewer.getInstance().getDataByLink(link.toString(), new PSCViewer.PSCLinkCompleteCallback() {
            @Override
            public void onComplete(Object data) {
                // Only a Map result is turned into JSON; any other data type gives empty metadata,
                // just as an error does.
                callback.onMetadata(data instanceof Map ? new JSONObject((Map) data) : new JSONObject());
            }

            @Override
            public void onError(PSCException exception) {
                callback.onMetadata(new JSONObject());
            }
        });
    }

    /** A screen attached again (a new launch): answered like a new request. */
    public void attach(Activity activity, AuthCallback callback) {
        requestMetadata(activity, callback);
    }
}
