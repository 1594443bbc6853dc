/*
 * An HTML view that never loads URLs, reloads or sends events. setData and refreshOnMainThread
 * both just keep element 0 of buildUpdatePayload as overrideData. triggerMarkerEvent fires a
 * script MARKER event for the first marker whose id matches, with the given data serialized to
 * JSON.
 */
package com.dratazo.sdk.core.ui.views;

import android.content.Context;

import com.dratazo.sdk.core.ui.manager.ScriptManager;

import app.notify.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PSCOverrideHtmlBehavior extends PSCHtmlView {

    public Map overrideData;

    public PSCOverrideHtmlBehavior(Context context) {
        super(context);
    }

    /**
     * Fires nothing if no marker's id equals id. Only the first match is triggered.
     */
    public final void triggerMarkerEvent(String id, HashMap data) {
        for (Object key : markers.keySet()) {
            if (id.equals(((Map) markers.get((String) key)).get("id"))) {
                ((ScriptManager) manager).evaluateScript("window.core.triggerEvent('" + proxyId + "', 'MARKER', ['" + key + "', " + JsonUtils.toJson(data, null) +"])", null);
                break;
            }
        }
    }

    @Override
    public void reloadWebView() {

    }

    @Override
    public void refreshOnMainThread() {
        ArrayList result = buildUpdatePayload(data);
        overrideData = (Map) result.get(0);
        ArrayList MARKER_JSON = (ArrayList) result.get(1),
            EVENT_JSON = (ArrayList) result.get(1);
    }

    @Override
    public final void loadUrl(String url, Boolean useProxy) {

    }

    @Override
    public void setData(Map data, Map sarData) {
        ArrayList result = buildUpdatePayload(data);
        overrideData = (Map) result.get(0);
        ArrayList MARKER_JSON = (ArrayList) result.get(1),
                EVENT_JSON = (ArrayList) result.get(1);
    }

    @Override
    public void sendOrQueueEvent(Object event, String data) {

    }
}
