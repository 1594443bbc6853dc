package helpers;

import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity;

// Keeps the publication activity that is currently shown.
public class ActivityTracker {
    public static PSCProjectFolderActivity current;

    public static PSCProjectFolderActivity currentActivity() {
        return current;
    }
}
