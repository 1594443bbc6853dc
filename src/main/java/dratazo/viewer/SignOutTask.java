/*
 * Signs the current user out locally, then tells the server. The user id and refresh token are
 * captured first because both are wiped later. Every known publication is then removed, and the
 * user's cache, cookie and auth tokens are cleared under the SessionStore lock before the user is
 * replaced with an empty model. If a user id existed, LogOut is dispatched and a GraphQL sign-out
 * mutation is queued; the callback receives null whenever the request cannot be sent.
 */
package dratazo.viewer;

import com.dratazo.sdk.core.publications.PSCPublicationModel;
import com.dratazo.sdk.core.users.PSCUserModel;
import com.dratazo.sdk.external.PSCPublication;
import com.dratazo.sdk.external.PSCUser;

import app.download.PublicationManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import app.parcel2.AuthStore;

import app.notify.PscHelper;

import app.analytics.service.TaskHost;

import app.notify.FileUtils;

import app.bindings.Logger2;

import org.json.JSONObject;

import app.download.MethodRequest;

import app.wrapper.ResultCallback;

import cache.PublicationCache;

import intents.IntentBundlePair;

import requests.ApiBase;
import requests.PSCUserCallbackAdapter;

import app.holder.SessionStore;

import viewer.DelegateRegistry;
import viewer.UserEvent;

public final class SignOutTask implements Runnable {
    public final PSCUser.PSCUserCallback callback;

    public SignOutTask(PSCUser.PSCUserCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        PSCUserModel userModel = SessionStore.getInstance().getCurrentUser();
        // Read before AuthStore.remove deletes it below, so the server request can still carry it.
        String refreshToken = AuthStore.get("psc_refresh_auth_token");
        String deviceId = userModel != null ? userModel.getId() : null;
        PublicationManager instance = PublicationManager.getInstance();
        HashMap hashMap = (HashMap) instance.models;
        Collection values = hashMap != null ? hashMap.values() : null;
        if (values != null) {
            // The loop iterates a copy of the model values, so it is not walking the live map
            // while remove runs; each model is mapped back to its publication through
            // instance.publications.
            ArrayList arrayList = new ArrayList(values);
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                instance.remove((PSCPublication) ((HashMap) instance.publications).get((PSCPublicationModel) it.next()));
            }
            instance.reset();
        }
        SessionStore sessionStore = SessionStore.getInstance();
        synchronized (sessionStore) {
            // Assumes sessionStore.value (the user) is non-null at this point.
            if (((PSCUserModel) sessionStore.value).getId() != null) {
                PublicationCache.getInstance().clearUser(((PSCUserModel) sessionStore.value).getId());
            }
            ResultCallback.getInstance().runInBackground(null, "_u");
            PscHelper.removePreference("_com.dratazo.dratazo.cookie");
            try {
                AuthStore.remove("psc_auth_token");
                AuthStore.remove("psc_refresh_auth_token");
            } catch (Exception e) {
                Logger2.getInstance();
            }
            // The user is replaced with an empty model instead of null, so later readers of
            // sessionStore.value still get an object.
            sessionStore.value = new PSCUserModel(new HashMap());
        }
        // userModel is non-null here because deviceId came from it; without a user id no event or
        // request is sent and the callback just receives null.
        if (deviceId != null) {
            // The user delegates are told that the user is signed out.
            DelegateRegistry.getInstance().dispatchUserEvent(UserEvent.LogOut, userModel.getUser());
            PSCUser.PSCUserCallback userCallback = this.callback;
            String content = FileUtils.readAsset(PscHelper.getApplication(), "SignOutUserMutation.graphql");
            // The body holds the query text from the asset and the variables serialized as a JSON
            // string, for example {"userId":"42","refreshToken":"t"}; refreshToken is left out
            // when it was null.
            HashMap hashMap2 = new HashMap();
            HashMap hashMap3 = new HashMap();
            hashMap3.put("userId", deviceId);
            if (refreshToken != null) {
                hashMap3.put("refreshToken", refreshToken);
            }
            hashMap2.put("query", content);
            hashMap2.put("variables", new JSONObject(hashMap3).toString());
            String url = PscHelper.getStringResource("psc_graphql_url");
            // When the psc_graphql_url string resource is missing, a fixed endpoint is used
            // instead.
            MethodRequest request = new MethodRequest(url != null ? url : "https://graphql-service.example/graphql", 1);
            ApiBase.addAppVersionHeader(request);
            // When offline, the local sign-out still stands and the callback receives null without
            // any request.
            if (PscHelper.isNetworkConnected()) {
                try {
                    request.body = new IntentBundlePair(new JSONObject(hashMap2), 8);
                } catch (Exception e2) {
                    Logger2.getInstance();
                    if (userCallback != null) {
                        // The local sign-out is done: the callback completes without a user.
                        userCallback.onComplete(null);
                    }
                    return;
                }
                PSCUserCallbackAdapter pSCUserCallbackAdapter = new PSCUserCallbackAdapter(userCallback);
                // When the queued request finishes, the server result reaches the callback through
                // PSCUserCallbackAdapter.
                TaskHost.getInstance().enqueueRequest(request, pSCUserCallbackAdapter);
                return;
            }
            Logger2.getInstance();
            if (userCallback != null) {
                userCallback.onComplete(null);
            }
        } else if (this.callback != null) {
            this.callback.onComplete(null);
        }
    }
}
