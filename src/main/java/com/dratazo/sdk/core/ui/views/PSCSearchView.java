/*
 * HTML view that handles "newSearchResults" messages itself. It re-serializes the first result as
 * JSON and passes it to the core's setUpdatedSchema function for this proxyId; other messages go
 * to the parent.
 */
package com.dratazo.sdk.core.ui.views;

import android.content.Context;

import com.dratazo.sdk.core.ui.manager.UiManager;

import app.notify.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class PSCSearchView extends PSCHtmlView {
    public PSCSearchView(Context context) {
        super(context);
    }

    @Override
    public void handleMessage(String message) {
        // When parsing gives null, the message is dropped and not passed to the parent.
        HashMap messageDict = (HashMap) JsonUtils.fromJson(HashMap.class, message);
        if (messageDict != null) {
            Object event = messageDict.get("event");
            // A message with no event field goes to the parent.
            if ("newSearchResults".equals(event)) {
                Object results = messageDict.get("args");
                // Only the first element of a non-empty args list is sent; args [{"a":1},{"b":2}]
                // sends {"a":1}, and a null first element is sent as null.
                if (results instanceof ArrayList && !((ArrayList) results).isEmpty()) {
                    results = ((ArrayList)results).get(0);
                    if (results != null) {
                        String jsonResults = JsonUtils.toJson(results, false);
                        results = jsonResults;
                    }
                    ((UiManager)manager).evaluateScript("window.core.triggerFunction('" + proxyId + "', 'setUpdatedSchema', [" + results + "])", null);
                }
            } else {
                super.handleMessage(message);
            }
        }
    }
}
