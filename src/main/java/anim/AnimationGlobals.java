/*
 * Keeps the animator lists per thread, because each ThreadLocal gives a thread its own list.
 * Animators started on different threads never share pending, delayed or active state, so the
 * lists must be used from the thread that owns the animation. The frame handler slot has no
 * initial value and reads null on a thread until one is stored.
 */
package anim;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import java.util.ArrayList;

/** Per-thread animation lists and the frame handler shared by all TargetAnimators. */
public final class AnimationGlobals {
    public static final Interpolator defaultInterpolator = new AccelerateDecelerateInterpolator();

    /** Animators started but not yet running. */
    public static final ThreadLocal<ArrayList> pendingAnimations = new ThreadLocal<ArrayList>() {
        @Override
        protected ArrayList initialValue() {
            // A thread's first get creates its own empty list; later gets on that thread return
            // the same list.
            return new ArrayList();
        }
    };

    /** Animators waiting for their start delay. */
    public static final ThreadLocal<ArrayList> delayedAnimations = new ThreadLocal<ArrayList>() {
        @Override
        protected ArrayList initialValue() {
            return new ArrayList();
        }
    };

    /** Animators running. */
    public static final ThreadLocal<ArrayList> activeAnimations = new ThreadLocal<ArrayList>() {
        @Override
        protected ArrayList initialValue() {
            return new ArrayList();
        }
    };

    /** The handler that steps the animations of a thread. */
    public static final ThreadLocal<AnimationHandler> frameHandler = new ThreadLocal<>();

    /**
     * Private, so the class is never instantiated and serves only as a static holder.
     */
    private AnimationGlobals() {
    }
}
