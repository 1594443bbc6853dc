/*
 * Re-authenticates for one pending request. It reads the current user and the stored refresh
 * token, builds a GraphQL body from an asset file, and queues the request through TaskHost. The
 * pending request's callback is reached either through RequestCallback or through fail.
 */
package auth;

import com.dratazo.sdk.core.users.PSCUserModel;
import com.dratazo.sdk.external.PSCException;

import java.util.HashMap;

import org.json.JSONObject;

import app.analytics.service.TaskHost;
import app.download.MethodRequest;
import app.holder.SessionStore;
import app.notify.FileUtils;
import app.notify.PscHelper;
import app.parcel2.AuthStore;
import intents.IntentBundlePair;
import requests.ApiBase;
import requests.RequestCallback;

/**
 * Signs the current user in again after a request was refused (401): asks the GraphQL service for
 * a token (GenerateTokenMutation.graphql, with the user id and the stored refresh token); the
 * answer is handled by RequestCallback, which stores the token and sends the pending request
 * again, or calls fail.
 */
public class LoginTask {
    /**
     * The refused request, its callback and the state needed to resend it after sign-in.
     */
    public final PendingRequest pending;

    public LoginTask(PendingRequest pending) {
        this.pending = pending;
    }

    public void start() {
        PSCUserModel user = SessionStore.getInstance().getCurrentUser();
        // Without a signed-in user that has an id nothing is sent, and the pending callback gets
        // the NoLoggedUser error right away.
        if (user == null || user.getId() == null) {
            fail(new PSCException(PSCException.PSCExceptionType.NoLoggedUser, null));
            return;
        }
        HashMap variables = new HashMap();
        variables.put("userId", user.getId());
        String refreshToken = AuthStore.get("psc_refresh_auth_token");
        // The refresh token variable is only sent when one is stored; otherwise the mutation goes
        // out with just userId.
        if (refreshToken != null) {
            variables.put("refreshToken", refreshToken);
        }
        HashMap body = new HashMap();
        body.put("query", FileUtils.readAsset(PscHelper.getApplication(), "GenerateTokenMutation.graphql"));
        // Variables go in as a JSON string, not a nested object. An example value is
        // {"userId":"42","refreshToken":"r"} as text.
        body.put("variables", new JSONObject(variables).toString());
        // The endpoint comes from a string resource, so it can change per build without code
        // changes.
        MethodRequest request = new MethodRequest(PscHelper.getStringResource("psc_graphql_url"), 1);
        ApiBase.addAppVersionHeader(request);
        request.body = new IntentBundlePair(new JSONObject(body), 8);
        // The request is only queued here; its result arrives later, through RequestCallback,
        // which holds this task.
        TaskHost.getInstance().enqueueRequest(request, new RequestCallback(this));
    }

    /** The sign-in failed: the pending request's callback gets the error, named by its type, with its cause. */
    public void fail(PSCException exception) {
        // The exception message is the error type's name and its cause is the inner exception. The
        // two other callback arguments are null.
        this.pending.callback.onComplete(new Exception(String.valueOf(exception.getType()), exception.getException()), null, null);
    }
}
