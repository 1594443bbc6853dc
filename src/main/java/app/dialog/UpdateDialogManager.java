/*
 * Keeps the current update dialog in a static field and checks whether a context can show a
 * dialog.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;

/**
 * Static slot for the update dialog; null when none is showing.
 */
public abstract class UpdateDialogManager {
    public static UpdateDialogHolder dialog;

    /** Whether a dialog may be shown in the context: an Activity that is neither finishing nor destroyed. */
    public static boolean canShow(Context context) {
        // An application or service context cannot host a dialog window, so only an Activity
        // passes.
        if (!(context instanceof Activity)) {
            return false;
        }
        Activity activity = (Activity) context;
        return !activity.isFinishing() && !activity.isDestroyed();
    }
}
