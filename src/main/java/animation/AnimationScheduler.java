/*
 * Holds the shared state of an animation frame loop: the running values, their pending delayed
 * starts and the duration scale, plus small holder objects for the frame source and the scale
 * listener. The constructor points the dispatcher back at this scheduler, so whatever runs the
 * frame step reaches all of this state through it.
 */
package animation;

import android.view.Choreographer;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Drives the running animated values frame by frame: callbacks are the running values (null
 * once finished, compacted when listDirty), delayedStartTimes their delayed starts, durationScale
 * the system animator duration scale (0 turns animations off). frameRunnable is the per-frame
 * step, posted through frameSource's choreographer.
 */
public class AnimationScheduler {
    /** Hands the frame step its scheduler. */
    public static class Dispatcher {
        public AnimationScheduler scheduler;
    }

    /** Where frames come from. */
    public static class FrameSource {
        /**
         * Choreographer.getInstance() returns the calling thread's choreographer, so a FrameSource
         * must be created on a thread that has a Looper.
         */
        public Object choreographer = Choreographer.getInstance();
    }

    /** The registered duration scale listener, if any. */
    public static class ScaleListenerHolder {
        public Object listener;
    }

    public final Dispatcher dispatcher = new Dispatcher();
    public final ArrayList<AnimatedValue> callbacks = new ArrayList<>();
    public final HashMap<AnimatedValue, Long> delayedStartTimes = new HashMap<>();
    public final FrameSource frameSource = new FrameSource();
    public final ScaleListenerHolder scaleListenerHolder = new ScaleListenerHolder();
    public float durationScale = 1.0F;
    public boolean listDirty;
    public Runnable frameRunnable;

    public AnimationScheduler() {
        // The dispatcher is created before the constructor body runs, so its back reference can
        // only be set here.
        dispatcher.scheduler = this;
    }
}
