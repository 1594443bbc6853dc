/*
 * Builds a normalized push payload and a queryable schema for a script-driven view, then sends
 * both into its script runtime through V8ScriptManager. buildPushPayload turns any map into a
 * fixed title/message/sound/data shape. updatePushPayload stores that result under the properties
 * key "pushPayload" and then calls updateQueryableSchema. That method reads the payload back and
 * combines it with "emmParams", the managed application restrictions, "urlParams", and
 * ProjectHelper's cached label and property map. Focus changes and received pushes become script
 * events keyed by the view id, and a receiver for application-restriction changes is registered
 * while the view is attached.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.RestrictionsManager;
import android.os.BaseBundle;
import android.os.Build;

import app.network.LocationChangeReceiver;
import app.notify.JsonUtils;
import app.notify.ProjectHelper;

import com.dratazo.sdk.core.ui.manager.AndroidCompat;
import com.dratazo.sdk.core.ui.manager.V8ScriptManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public final class PushPayloadView extends MediaViewBase implements app.packages.PackageReceiverPart {

    @SuppressWarnings("unchecked")
    public static HashMap<String, Object> buildPushPayload(Map<?, ?> source) {
        // The result carries all four keys even for a null source, so script code sees null values
        // rather than missing keys; data is placed in the map now and filled in place below.
        HashMap<String, Object> pushPayload = new HashMap<>();
        HashMap<String, Object> data = new HashMap<>();
        pushPayload.put("title", null);
        pushPayload.put("message", null);
        pushPayload.put("sound", null);
        pushPayload.put("data", data);

        if (source != null) {
            Object title = source.get("title");
            Object message = source.get("message");
            Object sound = source.get("sound");
            Object sourceData = source.get("data");

            // Non-null values are stringified, so a numeric title 5 becomes "5".
            pushPayload.put("title", title != null ? String.valueOf(title) : null);
            pushPayload.put("message", message != null ? String.valueOf(message) : null);
            pushPayload.put("sound", sound != null ? String.valueOf(sound) : null);

            // Non-map data is ignored and leaves data empty. Entries with null keys are dropped
            // and keys are stringified, so keys 1 and "1" collide and the later one in iteration
            // order wins. Example: data {1: "x", null: "y"} yields {"1": "x"}.
            if (sourceData instanceof Map) {
                for (Object entry : ((Map<?, ?>) sourceData).entrySet()) {
                    Map.Entry<Object, Object> mapEntry = (Map.Entry<Object, Object>) entry;
                    if (mapEntry.getKey() != null) {
                        data.put(String.valueOf(mapEntry.getKey()), mapEntry.getValue());
                    }
                }
            }
        }

        return pushPayload;
    }

    @SuppressWarnings("unchecked")
    private HashMap<String, Object> getInitialPushPayload() {
        // Returns null when there are no properties or the stored payload is not a map, which
        // makes updateQueryableSchema leave pushPayload out of the schema.
        if (properties == null || !(properties.get("pushPayload") instanceof Map)) return null;
        return buildPushPayload((Map<?, ?>) properties.get("pushPayload"));
    }

    public LocationChangeReceiver restrictionsReceiver;

    public PushPayloadView(Context context) {
        super(context);
    }

    @Override
    public final void onFocusIn() {
        // Focus events reach the script only once the view is ready; calls made earlier are
        // dropped.
        if (ready) {
            ((V8ScriptManager) manager).executeScript("window.core.triggerEvent('" + id + "', 'PROJECT_FOCUS_IN')", null);
        }
    }

    public final void updateQueryableSchema() {
        @SuppressWarnings("unchecked")
        Map<String, Object> appConfig = (Map<String, Object>) this.properties.get("emmParams");
        HashMap<String, Object> pushPayload = this.getInitialPushPayload();

        JSONObject emmConfig = appConfig != null ? new JSONObject(appConfig) : new JSONObject();
        JSONObject pushPayloadJson = pushPayload != null ? new JSONObject(pushPayload) : null;

        // Restrictions are read through the current project activity if there is one, otherwise
        // through the view's own context.
        Context activity = ProjectHelper.getCurrentProjectActivity();
        if (activity == null) {
            try {
                activity = this.getContext();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (activity != null) {
            RestrictionsManager restrictionsManager = (RestrictionsManager) activity.getSystemService(Context.RESTRICTIONS_SERVICE);
            if (restrictionsManager != null) {
                BaseBundle restrictions = restrictionsManager.getApplicationRestrictions();
                if (restrictions != null) {
                    Set<String> keys = restrictions.keySet();
                    // Only String, Boolean and Number restriction values are copied; bundles,
                    // arrays and other types are skipped. A restriction with the same key as an
                    // emmParams entry overwrites it.
                    for (String key : keys) {
                        Object value = restrictions.get(key);
                        try {
                            if (value instanceof String) {
                                emmConfig.put(key, value);
                            } else if (value instanceof Boolean) {
                                emmConfig.put(key, value);
                            } else if (value instanceof Number) {
                                emmConfig.put(key, value);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        // The schema takes the shape {emmParams, pushPayload?, context: {launch: {href?,
        // params}}}. It is sent to the script even if building it threw part way, in which case it
        // holds only what was added before the failure.
        JSONObject queryableSchema = new JSONObject();
        try {
            queryableSchema.put("emmParams", emmConfig);
            if (pushPayloadJson != null) {
                queryableSchema.put("pushPayload", pushPayloadJson);
            }
            JSONObject launch = new JSONObject();
            JSONObject params = new JSONObject();
            launch.put("params", params);
            if (ProjectHelper.cachedLabel != null) {
                launch.put("href", ProjectHelper.cachedLabel);
            }
            Map<String, String> urlParamsObj = (Map<String, String>) this.properties.get("urlParams");
            if (urlParamsObj != null) {
                for (Map.Entry<String, String> item : urlParamsObj.entrySet()) {
                    // Null or empty URL parameter values are left out of launch.params.
                    if (item.getValue() != null && !item.getValue().isEmpty()) {
                        params.put(item.getKey(), item.getValue());
                    }
                }
            }
            HashMap cachedProperties = (HashMap) ProjectHelper.cachedPropertyMap;
            if (cachedProperties != null) {
                // Cached properties are added after the URL parameters, so a key present in both
                // takes the cached value.
                for (Map.Entry item_1 : (Set<Map.Entry>) cachedProperties.entrySet()) {
                    params.put((String) item_1.getKey(), item_1.getValue());
                }
            }
            JSONObject context = new JSONObject();
            context.put("launch", launch);
            queryableSchema.put("context", context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((V8ScriptManager) manager).executeScript("window.core.triggerFunction('" + this.id + "', 'updateQueryableSchema', [" + JsonUtils.toJsParseString(queryableSchema.toString(), true) + "])", null);
    }

    @Override
    public final void deactivate() {
        this.isActive = false;
    }

    /** Same as buildPushPayload. */
    public static HashMap copyPayload(HashMap source) {
        return buildPushPayload(source);
    }

    /** Same as updatePushPayload. */
    public final void applyPushPayload(HashMap pushPayload, boolean isReceived) {
        updatePushPayload(pushPayload, isReceived);
    }

    /** The configuration the manager kept for the view becomes its properties. */
    public final void applyConfig(HashMap config, boolean firstLoad) {
        onConfigure(config);
    }

    public final void updatePushPayload(HashMap pushPayload, boolean isReceived) {
        // The payload is stored before updateQueryableSchema runs because that method reads it
        // back from properties.
        HashMap<String, Object> payload = buildPushPayload(pushPayload);
        if (this.properties == null) {
            this.properties = new HashMap();
        }
        this.properties.put("pushPayload", payload);
        this.updateQueryableSchema();
        ((V8ScriptManager) manager).executeScript("window.core.triggerFunction('" + this.id + "', 'updatePushPayload', [" + JsonUtils.toJsParseString(payload, false) + ", false])", null);
        // Every call first sends the payload to the script's updatePushPayload with a false flag.
        // Only when isReceived is true does a PROJECT_PUSH_RECEIVED event follow, carrying
        // {pushPayload: payload}.
        if (isReceived) {
            Map pushPayloadEventParams = new HashMap();
            pushPayloadEventParams.put("pushPayload", payload);
            ((V8ScriptManager) manager).executeScript("window.core.triggerEvent('" + this.id + "', 'PROJECT_PUSH_RECEIVED', [" + JsonUtils.toJsParseString(pushPayloadEventParams, false) + "])", null);
        }
    }

    @Override
    public final void onFocusOut() {
        if (ready) {
            ((V8ScriptManager) manager).executeScript("window.core.triggerEvent('" + id + "', 'PROJECT_FOCUS_OUT')", null);
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();

        // A new receiver is created on each attach and kept in the field so onDetachedFromWindow
        // can unregister that same instance.
        this.restrictionsReceiver = new LocationChangeReceiver(this, 4);
        IntentFilter restrictionsFilter = new IntentFilter(Intent.ACTION_APPLICATION_RESTRICTIONS_CHANGED);
        // On API 33 and later, registration goes through a helper that marks the receiver not
        // exported; older releases use the plain registerReceiver call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            AndroidCompat.registerReceiverNotExportedFlag(getContext(), this.restrictionsReceiver, restrictionsFilter);
        } else {
            getContext().registerReceiver(this.restrictionsReceiver, restrictionsFilter);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Clearing the field after unregistering keeps a repeated detach from unregistering again,
        // which the platform rejects with an IllegalArgumentException.
        if (this.restrictionsReceiver != null) {
            getContext().unregisterReceiver(this.restrictionsReceiver);
            this.restrictionsReceiver = null;
        }
    }

    @Override
    public final void onConfigure(Map properties) {
        // The schema is rebuilt before super.onConfigure, so it is built from whatever
        // this.properties holds at that point; the view is refreshed afterwards.
        this.updateQueryableSchema();
        super.onConfigure(properties);
        this.onRefresh();
    }
}
