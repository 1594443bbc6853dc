/*
 * Root project unit that sends an updateQueryableSchema call to the JavaScript core. The payload
 * merges the EMM params from data with the app's managed restrictions, plus a launch context of
 * href and parameters. The schema is pushed on each onDataReady before the parent handles the
 * data, and an update is scheduled afterwards. While attached to a window, a receiver listens for
 * application-restriction changes. onStart and onEnd send focus-in and focus-out events only while
 * pending.
 */
package com.dratazo.sdk.core.ui.views;

import receivers.RestrictionsReceiver;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.RestrictionsManager;
import android.os.Bundle;

import com.dratazo.sdk.core.ui.manager.UiManager;

import utils.ActivityProvider;
import app.notify.JsonUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class PSCRootUnitView extends PSCGraphicWorldView {
    /**
     * Created and registered on each attach, then unregistered and cleared on detach, so
     * registrations and unregistrations pair up.
     */
    public RestrictionsReceiver connectivityReceiver;

    public PSCRootUnitView(Context context) {
        super(context);
    }

    public void pushQueryableSchema() {

        Object emmParamsObj = data.get("emmParams");
        JSONObject queryableSchema = null;
        // EMM params from data form the base, and any restriction under the same key overwrites
        // them.
        if (emmParamsObj != null) {
            Map emmParams = (Map) emmParamsObj;
            queryableSchema = new JSONObject(emmParams);
        } else {
            queryableSchema = new JSONObject();
        }

        // Needs a current activity; only String, Boolean and Number restriction values are copied,
        // and other types such as arrays are skipped.
        RestrictionsManager restrictionsManager = (RestrictionsManager)ActivityProvider.getActivity().getSystemService(Context.RESTRICTIONS_SERVICE);
        Bundle bundle = restrictionsManager.getApplicationRestrictions();
        if (bundle != null) {
            Iterator keys = bundle.keySet().iterator();
            while (keys.hasNext()) {
                Object key = keys.next();
                String k = (String)key;
                Object val = bundle.get(k);
                try {
                    if (val instanceof String) {
                        queryableSchema.put(k, val);
                    } else if (val instanceof Boolean) {
                        queryableSchema.put(k, val);
                    } else if (val instanceof Number) {
                        queryableSchema.put(k, val);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Result shape: {"emmParams": {...}, "context": {"launch": {"href": ..., "params":
        // {...}}}}, with href present only when set.
        JSONObject newCoreSchema = new JSONObject();
        try {
            newCoreSchema.put("emmParams", queryableSchema);
            JSONObject launchObj = new JSONObject();
            JSONObject paramsObj = new JSONObject();
            launchObj.put("params", paramsObj);
            String href = ActivityProvider.href;
            if (href != null) {
                launchObj.put("href", href);
            }
            Map urlParams = (Map)data.get("urlParams");
            if (urlParams != null) {
                Iterator iterator = urlParams.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry pair = (Map.Entry)iterator.next();
                    paramsObj.put((String)pair.getKey(), pair.getValue());
                }
            }
            // Launch params are copied after URL params, so they win on duplicate keys.
            HashMap launchParams = ActivityProvider.launchParams;
            if (launchParams != null) {
                Iterator iterator = launchParams.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry pair = (Map.Entry)iterator.next();
                    paramsObj.put((String)pair.getKey(), pair.getValue());
                }
            }
            JSONObject contextObj = new JSONObject();
            contextObj.put("launch", launchObj);
            newCoreSchema.put("context", contextObj);
        } catch (Exception e) {
            // A failure is only logged, and the partly built schema is still sent.
            e.printStackTrace();
        }

        ((UiManager)manager).evaluateScript("window.core.triggerFunction('" + proxyId + "', 'updateQueryableSchema', [" + JsonUtils.toJson(newCoreSchema.toString(), false) + "])", null);
    }

    @Override
    public void onDataReady(Map resourceInfo) {
        pushQueryableSchema();
        super.onDataReady(resourceInfo);
        scheduleUpdate();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        connectivityReceiver = new RestrictionsReceiver(3, this);
        IntentFilter filter = new IntentFilter(Intent.ACTION_APPLICATION_RESTRICTIONS_CHANGED);
        getContext().registerReceiver(connectivityReceiver, filter);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The null check and reset keep unregisterReceiver from running without a matching
        // registration, which would throw.
        if (connectivityReceiver != null) {
            getContext().unregisterReceiver(connectivityReceiver);
            connectivityReceiver = null;
        }
    }

    @Override
    public void onStart() {
        // The event is sent only while pending and is addressed by proxyId.
        if (pending) {
            ((UiManager)manager).evaluateScript("window.core.triggerEvent('" + proxyId + "', 'PROJECT_FOCUS_IN')", null);
        }
    }

    @Override
    public void onStop() {
        // Only clears attached; no focus event is sent here.
        attached = false;
    }

    @Override
    public void onEnd() {
        if (pending) {
            ((UiManager)manager).evaluateScript("window.core.triggerEvent('" + proxyId + "', 'PROJECT_FOCUS_OUT')", null);
        }
    }
}
