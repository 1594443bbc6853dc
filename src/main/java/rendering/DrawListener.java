/*
 * Attached as a draw listener to a view, it posts a single start-up task when the view first
 * draws. The posted flag makes every later onDraw return at once, so the task is queued only once
 * per listener even though the view keeps drawing. The owner's state and items are shared with the
 * work that waits for that first draw.
 */
package rendering;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;

import tasks.DispatchRunnable;

/**
 * Waits for the first draw of a view: then the SDK start-up (DispatchRunnable kind 26) is posted
 * to the front of the main queue; it marks the owner started and removes this listener.
 */
public class DrawListener implements ViewTreeObserver.OnDrawListener {
    /** Start-up state shared with the waiting work. */
    public static class Owner {
        /** True once the first draw has started the SDK. */
        public boolean state;
        /** Work waiting for the first draw. */
        public final ArrayList items = new ArrayList();
    }

    public final Owner owner;
    public final View view;
    private boolean posted;

    public DrawListener(Owner owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onDraw() {
        if (this.posted) {
            return;
        }
        this.posted = true;
        // postAtFrontOfQueue runs the task ahead of messages already waiting on the main looper;
        // this listener is passed as both DispatchRunnable arguments.
        new Handler(Looper.getMainLooper()).postAtFrontOfQueue(new DispatchRunnable(26, this, this, false));
    }
}
