/*
 * Ends a pending web view file request when its chooser dialog closes without a choice.
 * ChoiceListener marks a dialog before launching a picker. onDismiss removes that mark and
 * returns; without a mark, it sends null to the web view's file callback.
 */
package dialogs;

import android.content.DialogInterface;
import android.webkit.ValueCallback;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import app.webview.WebChromeHandler;

/**
 * Told when a dialog goes away (kind 1): ends a web view's file request with no file when its
 * chooser dialog closed without a choice. (The dim overlay under a popup is PopupDismissListener's.)
 */
public class DismissListener implements DialogInterface.OnDismissListener {
    /** Chooser dialogs in which a choice was made (set by ChoiceListener). */
    static final Map<DialogInterface, Boolean> chosen = Collections.synchronizedMap(new WeakHashMap<DialogInterface, Boolean>());

    public final Object target;
    public final int kind;

    public DismissListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // remove both checks the mark and clears it, so a later dismiss of the same dialog counts
        // as unchosen.
        if (chosen.remove(dialog) != null) return;
        WebChromeHandler handler = (WebChromeHandler) target;
        ValueCallback callback = handler.webView.fileCallback;
        // The callback is cleared before it is invoked, so this listener calls it at most once.
        handler.webView.fileCallback = null;
        if (callback != null) {
            // A null value tells the WebView that the chooser was cancelled; without it, the
            // page's file input cannot open again.
            callback.onReceiveValue(null);
        }
    }
}
