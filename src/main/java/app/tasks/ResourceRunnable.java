/*
 * Shows the string resource resId as a short toast when run, with the dispatcher's owner as the
 * context.
 */
package app.tasks;

import android.content.Context;
import android.widget.Toast;
import app.pager.TaskDispatcher;

// Shows a string resource as a short message over the dispatcher's activity.
public class ResourceRunnable implements Runnable {
    public final int resId;
    public final int kind;
    public final TaskDispatcher dispatcher;

    public ResourceRunnable(int resId, int kind, TaskDispatcher dispatcher) {
        this.resId = resId;
        this.kind = kind;
        this.dispatcher = dispatcher;
    }

    @Override
    public void run() {
        // owner is cast to Context, so it must be an activity or other Context when this runs, or
        // a ClassCastException follows.
        Toast.makeText((Context) dispatcher.owner, resId, Toast.LENGTH_SHORT).show();
    }
}
