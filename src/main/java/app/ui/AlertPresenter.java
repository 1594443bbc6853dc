/*
 * Reads an alert event's context, message, badge and label entries, and passes the context through
 * JsonUtils.toJson only when it is present; otherwise the view renders as a plain BaseRenderer.
 */
package app.ui;

import android.content.Context;

import java.util.Map;

import app.notify.JsonUtils;
import app.bindings.h6_2;

public final class AlertPresenter extends BaseRenderer {
    public static void showAlert(Map event) {
        Object image = event.get("context");
        String key = (String)event.get("message");
        if (image != null) {
            JsonUtils.toJson(image, null);
        }
        yc.d_2 viewUtils = h6_2.a();
        event.get("badge");
        event.get("label");
        viewUtils.getClass();
    }

    public AlertPresenter(Context context) {
        super(context);
    }
}
