/*
 * Implements the public viewer API by handing each call to a registry, a manager or a task.
 * Delegate add and remove calls are queued with ThreadHelper.runSerial; publication display, link
 * lookup and sign-out run in the background; reload and close run on the UI thread. Each of these
 * methods therefore returns before its work is done. Channel and publication getters read
 * ChannelRegistry and PublicationManager directly, and the JSON overloads build key maps for those
 * to resolve. initialize caches the launching intent's query parameters, refreshes the open
 * project when they change and starts one-time setup.
 */
package dratazo.viewer;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;

import com.google.firebase.messaging.k_2;
import com.google.firebase.messaging.w_2;
import com.dratazo.sdk.core.users.PSCUserModel;
import com.dratazo.sdk.external.PSCChannel;
import com.dratazo.sdk.external.PSCPublication;
import com.dratazo.sdk.external.PSCUser;
import com.dratazo.sdk.external.PSCViewer;

import app.download.PublicationManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.notify.ThreadHelper;
import app.notify.PscHelper;

import viewer.AddChannelDelegateTask;
import viewer.AddPublicationDelegateTask;
import viewer.AddUserDelegateTask;
import viewer.DelegateRegistry;
import viewer.RemoveChannelDelegateTask;
import viewer.RemovePublicationDelegateTask;
import viewer.RemoveUserDelegateTask;

import app.bindings.Logger2;

import app.publication2.Project;

import app.pager.TaskDispatcher;

import app.holder.SessionStore;

import registry.ChannelRegistry;

public final class ViewerImpl extends PSCViewer {

    public boolean initialized;
    /**
     * Registered with the Application at most once per instance; the null check in initialize
     * keeps repeated calls from adding a second registration.
     */
    public k_2 lifecycleCallbacks;
    public Class activityClass;
    // Fragment class of the publication menu.
    public Class menuFragmentClass;

    @Override
    public final void addChannelDelegate(PSCViewer.PSCChannelDelegate pSCChannelDelegate) {
        DelegateRegistry registry = DelegateRegistry.getInstance();
        // The registry is not changed here; the change is queued through runSerial, and the same
        // holds for every add and remove method below.
        ThreadHelper.runSerial(new AddChannelDelegateTask(registry, pSCChannelDelegate));
    }

    @Override
    public final void addPublicationDelegate(PSCViewer.PSCPublicationDelegate pSCPublicationDelegate) {
        DelegateRegistry registry = DelegateRegistry.getInstance();
        ThreadHelper.runSerial(new AddPublicationDelegateTask(registry, pSCPublicationDelegate));
    }

    @Override
    public final void addUserDelegate(PSCViewer.PSCUserDelegate pSCUserDelegate) {
        DelegateRegistry registry = DelegateRegistry.getInstance();
        ThreadHelper.runSerial(new AddUserDelegateTask(registry, pSCUserDelegate));
    }

    @Override
    public final void closeCurrentPublication(boolean silent) {
        // Action 1 sends PublicationReloadTask down its closing branch, while
        // reloadCurrentPublication passes 0.
        ThreadHelper.runOnUiThread(new PublicationReloadTask(silent, 1));
    }

    @Override
    public final void displayPublication(PSCPublication pSCPublication, boolean silent) {
        ThreadHelper.runInBackground(new PublicationDisplayTask(pSCPublication, silent));
    }

    @Override
    public final PSCChannel getChannel(String str) {
        return ChannelRegistry.getInstance().findChannel(str);
    }

    @Override
    public final ArrayList getChannels() {
        HashMap hashMap = (HashMap) ChannelRegistry.getInstance().channels;
        if (hashMap != null) {
            // A fresh list of the channel map's values is returned, so callers can change it
            // without touching the registry; the result is null when the map is absent.
            return new ArrayList(hashMap.values());
        }
        return null;
    }

    @Override
    public final PSCUser getCurrentUser() {
        // Before initialization this returns null even if SessionStore already holds a user.
        if (this.initialized) {
            PSCUserModel userModel = SessionStore.getInstance().getCurrentUser();
            if (userModel != null) {
                return userModel.getUser();
            }
        }
        return null;
    }

    @Override
    public final void getDataByLink(String str, PSCViewer.PSCLinkCompleteCallback pSCLinkCompleteCallback) {
        ThreadHelper.runInBackground(new LinkDataTask(str, pSCLinkCompleteCallback));
    }

    @Override
    public final PSCChannel getDefaultChannel() {
        Application application = PscHelper.getApplication();
        if (application != null) {
            ChannelRegistry registry = ChannelRegistry.getInstance();
            // The stored channel_id is looked up first, and only when no channel has that id is a
            // new one built from the whole map.
            HashMap hashMap = (HashMap) registry.channelMap;
            if (hashMap != null) {
                String channelId = (String) hashMap.get("channel_id");
                if (channelId != null) {
                    PSCChannel channel = registry.findChannel(channelId);
                    if (channel == null) {
                        return registry.createChannel(hashMap);
                    }
                    return channel;
                }
            }
        }
        return null;
    }

    @Override
    public final PSCPublication getPublication(String str) {
        return PublicationManager.getInstance().findPublicationById(str);
    }

    @Override
    public final void initialize(Activity activity, Runnable runnable) {
        if (activity != null) {
            Uri uri = activity.getIntent().getData();
            if (uri != null) {
                HashMap hashMap = new HashMap();
                String uri2 = uri.toString();
                try {
                    // Empty or null parameter names are skipped and a parameter with no value is
                    // stored as "", so "?a=&b=2" gives {a="", b="2"}.
                    for (String str : uri.getQueryParameterNames()) {
                        if (str != null && !str.isEmpty()) {
                            String queryParameter = uri.getQueryParameter(str);
                            if (queryParameter == null) {
                                queryParameter = "";
                            }
                            hashMap.put(str, queryParameter);
                        }
                    }
                } catch (UnsupportedOperationException | IllegalArgumentException e) {
                    // Android's Uri throws UnsupportedOperationException for opaque URIs; the
                    // comparison then goes ahead with whatever was collected, which is an empty
                    // map in that case.
                    Logger2.getInstance();
                }
                Map cachedParameters = PscHelper.cachedPropertyMap;
                boolean urlChanged = true;
                // Parameters are compared as maps and the URL as text, so "?a=1&b=2" followed by
                // "?b=2&a=1" counts as the same parameters but a changed URL, and it still
                // refreshes the open project. While the cached map is null, the parameters count
                // as new.
                boolean sameParameters = cachedParameters != null && cachedParameters.equals(hashMap);
                String lastUrl = PscHelper.cachedLabel;
                if (lastUrl != null && lastUrl.equals(uri2)) {
                    urlChanged = false;
                }
                // The URL is cached on every call, but the parameter map is replaced only when it
                // differs.
                PscHelper.cachedLabel = uri2;
                if (!sameParameters) {
                    PSCPublication pSCPublication = (PSCPublication) PublicationManager.getInstance().currentPublication;
                    PscHelper.cachedPropertyMap = hashMap;
                    if (pSCPublication != null) {
                        Project project = w_2.J().F();
                        if (project != null) {
                            // A refresh happens only while a publication is open and a Project is
                            // found; otherwise the new parameters are only cached.
                            project.manager.refresh();
                        }
                    }
                } else if (urlChanged && (PSCPublication) PublicationManager.getInstance().currentPublication != null) {
                    Project project = w_2.J().F();
                    if (project != null) {
                        project.manager.refresh();
                    }
                }
                Logger2.getInstance();
            }
        }
        if (!this.initialized) {
            // The intent parameters are handled on every call, but lifecycle callbacks are
            // registered only once.
            if (this.lifecycleCallbacks == null) {
                Application application = PscHelper.getApplication();
                k_2 callbacks = new k_2(1);
                callbacks.b = activity;
                application.registerActivityLifecycleCallbacks(callbacks);
                this.lifecycleCallbacks = callbacks;
            }
            // Setup is handed to a background TaskDispatcher that receives the runnable instead of
            // running it here; once initialized, later calls run the runnable directly on the
            // calling thread.
            ThreadHelper.runInBackground(new TaskDispatcher(this, activity, runnable, 17));
        } else if (runnable != null) {
            runnable.run();
        }
    }

    @Override
    public final void reloadCurrentPublication(boolean silent) {
        ThreadHelper.runOnUiThread(new PublicationReloadTask(silent, 0));
    }

    @Override
    public final void removeChannelDelegate(PSCViewer.PSCChannelDelegate pSCChannelDelegate) {
        DelegateRegistry registry = DelegateRegistry.getInstance();
        ThreadHelper.runSerial(new RemoveChannelDelegateTask(registry, pSCChannelDelegate));
    }

    @Override
    public final void removePublicationDelegate(PSCViewer.PSCPublicationDelegate pSCPublicationDelegate) {
        DelegateRegistry registry = DelegateRegistry.getInstance();
        ThreadHelper.runSerial(new RemovePublicationDelegateTask(registry, pSCPublicationDelegate));
    }

    @Override
    public final void removeUserDelegate(PSCViewer.PSCUserDelegate pSCUserDelegate) {
        DelegateRegistry registry = DelegateRegistry.getInstance();
        ThreadHelper.runSerial(new RemoveUserDelegateTask(registry, pSCUserDelegate));
    }

    @Override
    public final PSCChannel getCurrentChannel() {
        return (PSCChannel) ChannelRegistry.getInstance().current;
    }

    @Override
    public final void setCurrentChannel(PSCChannel pSCChannel) {
        ChannelRegistry.getInstance().setCurrentChannel(pSCChannel);
    }

    @Override
    public final void signOut(PSCUser.PSCUserCallback pSCUserCallback) {
        ThreadHelper.runInBackground(new SignOutTask(pSCUserCallback));
    }

    @Override
    public final PSCChannel getChannel(JSONObject jSONObject) {
        ChannelRegistry registry = ChannelRegistry.getInstance();
        HashMap hashMap = new HashMap();
        if (jSONObject != null) {
            try {
                // For each channel field the plain key takes precedence over its colon-prefixed
                // form, so {":channel_id":"7","channel_id":"8"} gives channel_id 8;
                // ~referring_link has no prefixed form, and missing keys are left out of the map.
                if (jSONObject.has("channel_id")) {
                    hashMap.put("channel_id", jSONObject.get("channel_id"));
                } else if (jSONObject.has(":channel_id")) {
                    hashMap.put("channel_id", jSONObject.get(":channel_id"));
                }
                if (jSONObject.has("channel_token")) {
                    hashMap.put("channel_token", jSONObject.get("channel_token"));
                } else if (jSONObject.has(":channel_token")) {
                    hashMap.put("channel_token", jSONObject.get(":channel_token"));
                }
                if (jSONObject.has("channel_name")) {
                    hashMap.put("channel_name", jSONObject.get("channel_name"));
                } else if (jSONObject.has(":channel_name")) {
                    hashMap.put("channel_name", jSONObject.get(":channel_name"));
                }
                if (jSONObject.has("channel_icon_id")) {
                    hashMap.put("channel_icon_id", jSONObject.get("channel_icon_id"));
                } else if (jSONObject.has(":channel_icon_id")) {
                    hashMap.put("channel_icon_id", jSONObject.get(":channel_icon_id"));
                }
                if (jSONObject.has("~referring_link")) {
                    hashMap.put("~referring_link", jSONObject.get("~referring_link"));
                }
                if (jSONObject.has("revoke_token")) {
                    hashMap.put("revoke_token", jSONObject.get("revoke_token"));
                } else if (jSONObject.has(":revoke_token")) {
                    hashMap.put("revoke_token", jSONObject.get(":revoke_token"));
                }
                return registry.createChannel(hashMap);
            } catch (Exception e) {
            }
        }
        // Reached for a null object, or after any exception while reading the JSON or creating the
        // channel.
        return null;
    }

    @Override
    public final PSCPublication getPublication(JSONObject jSONObject) {
        PublicationManager instance = PublicationManager.getInstance();
        if (jSONObject != null) {
            HashMap hashMap = new HashMap();
            HashMap hashMap2 = new HashMap();
            try {
                // The publication's identity comes from publication_id together with link (stored
                // as ~referring_link), or else from all four snap keys; a partial set of either
                // adds nothing.
                if (jSONObject.has("publication_id") && jSONObject.has("link")) {
                    hashMap.put("publication_id", jSONObject.get("publication_id"));
                    hashMap.put("~referring_link", jSONObject.get("link"));
                } else if (jSONObject.has("snap_id") && jSONObject.has("snap_name") && jSONObject.has("folder_id") && jSONObject.has("og_image_url")) {
                    hashMap.put("snap_id", jSONObject.get("snap_id"));
                    hashMap.put("snap_name", jSONObject.get("snap_name"));
                    hashMap.put("folder_id", jSONObject.get("folder_id"));
                    hashMap.put("og_image_url", jSONObject.get("og_image_url"));
                }
                // A state id is copied only alongside its world id, so {"tablet_state_id":"s"} on
                // its own adds no metadata.
                if (jSONObject.has("mobile_world_id")) {
                    hashMap2.put("mobile_world_id", jSONObject.get("mobile_world_id"));
                    if (jSONObject.has("mobile_state_id")) {
                        hashMap2.put("mobile_state_id", jSONObject.get("mobile_state_id"));
                    }
                }
                if (jSONObject.has("tablet_world_id")) {
                    hashMap2.put("tablet_world_id", jSONObject.get("tablet_world_id"));
                    if (jSONObject.has("tablet_state_id")) {
                        hashMap2.put("tablet_state_id", jSONObject.get("tablet_state_id"));
                    }
                }
                if (jSONObject.has("desktop_world_id")) {
                    hashMap2.put("desktop_world_id", jSONObject.get("desktop_world_id"));
                    if (jSONObject.has("desktop_state_id")) {
                        hashMap2.put("desktop_state_id", jSONObject.get("desktop_state_id"));
                    }
                }
                // The device metadata map is nested under publication_link_metadata only when at
                // least one world id was found.
                if (!hashMap2.isEmpty()) {
                    hashMap.put("publication_link_metadata", hashMap2);
                }
                // handleReferringLink receives the map even when it is empty, as happens when the
                // JSON holds none of the recognized keys.
                return instance.handleReferringLink(hashMap);
            } catch (Exception e) {
                Logger2.getInstance();
                return null;
            }
        }
        return null;
    }
}
