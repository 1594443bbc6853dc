/*
 * Runs on the UI thread to give the user feedback for a message. Modes 0, 1 and 2 all show it as a
 * short toast. Any other mode copies it to the clipboard: as a URI clip when the activity resolves
 * it to share content, otherwise as plain text. Setting the clip is handed to
 * ThreadHelper.runOnUiThread wrapped in a DispatchRunnable.
 */
package app.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.net.Uri;
import android.widget.Toast;

import app.dispatch2.DispatchRunnable;
import app.download.UriHolder;
import app.notify.ThreadHelper;
import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity;

public final class ToastOrClipboardTask implements Runnable {
    public final int mode;
    public final PSCProjectFolderActivity activity;
    public final String message;

    public ToastOrClipboardTask(final PSCProjectFolderActivity pActivity, final String pMessage, final int pMode) {
        mode = pMode;
        activity = pActivity;
        message = pMessage;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                break;
            case 1:
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                break;
            case 2:
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                break;
            default:
                PSCProjectFolderActivity act = activity;
                // "clipboard" is the value of Context.CLIPBOARD_SERVICE; if no service comes back,
                // nothing is copied.
                ClipboardManager clipboard = (ClipboardManager) act.getSystemService("clipboard");
                if (clipboard != null) {
                    UriHolder uriHolder = act.resolveShareContent(message);
                    // A resolved holder turns the message into a URI clip read through the
                    // activity's content resolver; with no holder, the raw text is copied.
                    ClipData clip = uriHolder != null
                            ? ClipData.newUri(act.getContentResolver(), "URI", (Uri) uriHolder.uri)
                            : ClipData.newPlainText("label", message);
                    if (clip != null) {
                        ThreadHelper.runOnUiThread(new DispatchRunnable(clipboard, clip, 23));
                    }
                }
        }
    }
}
