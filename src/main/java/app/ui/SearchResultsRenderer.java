/*
 * A ScriptWebView that catches "newSearchResults" messages from the page and forwards their first
 * argument, as a JavaScript parse string, to this element's setUpdatedSchema function through the
 * manager. Every other event goes to ScriptWebView's handler, and text that does not parse to a
 * map is dropped.
 */
package app.ui;

import android.content.Context;

import app.notify.JsonUtils;

import com.dratazo.sdk.core.ui.manager.PSCV8Manager;

import java.util.ArrayList;
import java.util.HashMap;

public final class SearchResultsRenderer extends ScriptWebView {
    public SearchResultsRenderer(Context context) {
        super(context);
    }

    @Override // app.ui.ScriptWebView
    public final void handleMessage(String str) {
        HashMap hashMap = (HashMap) JsonUtils.fromJson(str, HashMap.class);
        if (hashMap != null) {
            if ("newSearchResults".equals(hashMap.get("event"))) {
                Object obj = hashMap.get("args");
                if (obj instanceof ArrayList && !((ArrayList) obj).isEmpty()) {
                    // Only the first argument is forwarded; an empty args list forwards nothing.
                    Object obj2 = ((ArrayList) obj).get(0);
                    // A null first argument is not converted and appears as null in the call.
                    if (obj2 != null) {
                        obj2 = JsonUtils.toJsParseString(obj2, Boolean.FALSE);
                    }
                    ((PSCV8Manager) this.manager).evaluateJavascript("window.core.triggerFunction('" + this.proxyId + "', 'setUpdatedSchema', [" + obj2 + "])", null);
                    return;
                }
                return;
            }
            super.handleMessage(str);
        }
    }
}
