package app.dispatch2;

import android.content.Context;

// A UI-thread action on a context. Kind 3 is posted when a channel synchronization starts.
// INCOMPLETE: what kind 3 shows is not known (LauncherTask kind 3 later dismisses
// ConfirmDialogSlot.dialog); it does nothing for now.
public class ContextAction implements Runnable {
    public final Context context;
    public final int kind;

    public ContextAction(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
