package dialogs;

import android.content.DialogInterface;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.PopupWindow;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import app.webview.WebChromeHandler;

/**
 * Told when a popup or dialog goes away, by kind: 0 hides the dim overlay shown under a popup;
 * 1 ends a web view's file request with no file when its chooser dialog closed without a choice.
 */
public class DismissListener implements PopupWindow.OnDismissListener, DialogInterface.OnDismissListener {
    /** Chooser dialogs in which a choice was made (set by ChoiceListener). */
    static final Map<DialogInterface, Boolean> chosen = Collections.synchronizedMap(new WeakHashMap<DialogInterface, Boolean>());

    public final Object target;
    public final int kind;

    public DismissListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onDismiss() {
        ((View) target).setVisibility(View.GONE);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (chosen.remove(dialog) != null) return;
        WebChromeHandler handler = (WebChromeHandler) target;
        ValueCallback callback = handler.webView.fileCallback;
        handler.webView.fileCallback = null;
        if (callback != null) {
            callback.onReceiveValue(null);
        }
    }
}
