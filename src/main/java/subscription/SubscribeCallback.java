/*
 * AWS async handler that, on success, stores the string form of the result under preferenceKey;
 * onError has an empty body.
 */
package subscription;

import app.notify.PscHelper;
import com.amazonaws.handlers.AsyncHandler;

// Outcome of a topic subscription: on success the subscription id is stored under the
// channel's preference key, which also marks the channel as subscribed.
public class SubscribeCallback implements AsyncHandler {
    public String preferenceKey;

    @Override
    public void onError(Exception exception) {
    }

    @Override
    public void onSuccess(Object request, Object result) {
        // preferenceKey must be set before the call completes; a null result is stored as the text
        // null by String.valueOf.
        PscHelper.putPreference(preferenceKey, String.valueOf(result));
    }
}
