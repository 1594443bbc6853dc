/*
 * An HTML view for a 3D model that handles two events itself. On "__ps_initialize", it forces
 * arMode off and records the model's path before forwarding the event. On "activateAR", it opens
 * an external AR viewer through an intent that points at the model served by the local server. If
 * that viewer is not installed, it fires the "arError" marker into script instead. "activateAR" is
 * never passed to the parent view, while every other event is.
 */
package com.dratazo.sdk.core.ui.views;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dratazo.sdk.core.ui.manager.ScriptManager;

import server.ServerConfig;

import utils.ActivityProvider;
import app.notify.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PSCObject3DView extends PSCHtmlView {

    public String modelUrl;

    public PSCObject3DView(Context context) {
        super(context);
    }

    @Override
    public final void sendOrQueueEvent(Object event, String data) {
        // Expects a list whose index 0 is the options map and whose index 2 is the resources list.
        // modelUrl is the first resource's path followed by the options path.
        if (data.equals("__ps_initialize")) {
            if (event instanceof ArrayList) {
                Object option = ((ArrayList) event).get(0);
                if (option instanceof Map) {
                    ((Map) option).put("arMode", false);
                    Object resources = ((ArrayList) event).get(2);
                    if (resources instanceof ArrayList && ((ArrayList) resources).size() > 0) {
                        Object resource = ((ArrayList) resources).get(0);
                        if (resource instanceof Map) {
                            modelUrl = (String) ((Map) resource).get("path") + (String) ((Map) option).get("path");
                        }
                    }
                }
            }
        }

        if (data.equals("activateAR")) {
            String marker = null;
            Activity activity = ActivityProvider.currentActivity();
            // The file parameter points to the model on the local server, using ServerConfig.port.
            Uri intentUri =
                    Uri.parse("https://arvr.google.com/scene-viewer/1.0").buildUpon()
                            .appendQueryParameter("file", "http://localhost:" + ServerConfig.port + "/" + modelUrl)
                            .appendQueryParameter("mode", "ar_preferred")
                            .build();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(intentUri);
            // Limiting the intent to one package means no other app can answer it. If that app is
            // missing, startActivity throws ActivityNotFoundException.
            intent.setPackage("com.google.ar.core");
            // With no current activity, nothing is launched and no marker fires.
            if (activity != null) {
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // Triggers the first marker whose id is "arError", passing an empty JSON
                    // object. If there is no such marker, the failure stays silent.
                    for (Object key : markers.keySet()) {
                        if ("arError".equals(((Map) markers.get((String) key)).get("id"))) {
                            marker = (String) key;
                            break;
                        }
                    }
                    if (marker != null) {
                        ((ScriptManager) manager).evaluateScript("window.core.triggerEvent('" + proxyId + "', 'MARKER', ['" + marker + "', " + JsonUtils.toJson(new HashMap(), null) + "])", null);
                    }
                }
            }
        } else {
            super.sendOrQueueEvent(event, data);
        }
    }
}
