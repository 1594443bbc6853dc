/*
 * Each instance holds one target and a kind, and run() acts according to the kind. The settling
 * check reposts the same instance on the view every 100 ms until the view has been quiet long
 * enough, then stops. onPull only passes its arguments on to EdgeEffect.onPull.
 */
package app.audio;

import android.widget.EdgeEffect;

import scrollview.ObservableHorizontalScrollView;
import scrollview.ObservableScrollView;

/**
 * Small posted jobs, chosen by kind: 13 and 14 end the settling of an observable (horizontal /
 * vertical) scroll view once it has not scrolled for 100 ms, and otherwise check again later.
 * Kinds 11 and 12 (measurement batches / triggers available) are not handled here.
 */
public final class AudioPlayer implements Runnable {
    /** Cleared when the launcher starts. */
    public static boolean active;

    public final Object target;
    public final int kind;

    public AudioPlayer(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /** Pulls the edge effect (before API 31). */
    public static void onPull(EdgeEffect edgeEffect, float deltaDistance, float displacement) {
        edgeEffect.onPull(deltaDistance, displacement);
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 13: {
                // The target must be of the matching view type, or the cast throws
                // ClassCastException.
                ObservableHorizontalScrollView view = (ObservableHorizontalScrollView) this.target;
                // Suppose the last scroll was at 1000 ms. At 1050 the 50 ms gap is not over 100,
                // so the check runs again later; at 1150 the view is reset. lastScrollTime is set
                // to -1 before resetScroll is called.
                if (System.currentTimeMillis() - view.lastScrollTime > 100L) {
                    view.lastScrollTime = -1L;
                    view.resetScroll();
                } else {
                    view.postDelayed(this, 100L);
                }
                return;
            }
            case 14: {
                ObservableScrollView view = (ObservableScrollView) this.target;
                if (System.currentTimeMillis() - view.lastScrollTime > 100L) {
                    view.lastScrollTime = -1L;
                    view.resetScroll();
                } else {
                    view.postDelayed(this, 100L);
                }
                return;
            }
            default:
        }
    }
}
