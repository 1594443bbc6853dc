/*
 * Static accessor that forwards to PscHelper for the current project folder activity.
 */
package helpers;

import app.notify.PscHelper;
import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity;

// The publication activity that is currently shown (PscHelper keeps it).
public class ActivityTracker {
    public static PSCProjectFolderActivity currentActivity() {
        return PscHelper.getCurrentProjectActivity();
    }
}
