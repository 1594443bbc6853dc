/*
 * Builds one FrameUpdate from the constructor arguments and applies it through a new DelayedTask
 * of kind 9 each time run is called, so the same frame change can be replayed. unsubscribe only
 * sets a flag.
 */
package tasks;

import app.support.DelayedTask;
import app.ui.AnimatedPlayerView;
import components.FrameUpdate;

/**
 * Moves an animated player to a frame (DelayedTask kind 9 applies the FrameUpdate).
 * Other callers use this name for two further things, kept here: the Play services version the
 * app is built against, and a subscription to end.
 */
public class FrameRunnable implements Runnable {
    /** Play services client version the app requires (checked by CacheManager). */
    public static final int VERSION_CODE = 12451000;

    public final FrameUpdate update;
    public boolean unsubscribed;

    public FrameRunnable(AnimatedPlayerView playerView, int frame, int previousFrame, boolean animate) {
        this.update = new FrameUpdate(playerView, frame, previousFrame, animate);
    }

    @Override
    public void run() {
        // A fresh DelayedTask is created on every run and runs synchronously on the calling
        // thread.
        new DelayedTask(update, 9).run();
    }

    /** Ends the subscription. */
    public void unsubscribe() {
        unsubscribed = true;
    }
}
