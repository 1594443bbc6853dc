package views;

import android.os.Handler;

import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity;

import java.util.ArrayList;

/**
 * Waits on the main thread until the publication activity's project data is loaded, then runs the
 * actions queued by runWhenReady, in order. Checks again every 100 ms; stops when the activity
 * finishes.
 */
public class DeferredTask implements Runnable {
    public final PSCProjectFolderActivity activity;
    public final Handler handler;

    public DeferredTask(PSCProjectFolderActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) return;
        if (activity.folderState == null || activity.folderState.data == null) {
            handler.postDelayed(this, 100L);
            return;
        }
        ArrayList actions = new ArrayList(activity.pendingActions);
        activity.pendingActions.clear();
        for (Object action : actions) {
            ((Runnable) action).run();
        }
    }
}
