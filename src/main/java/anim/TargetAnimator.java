/*
 * Drives a set of ObjectPropertyAnimator holders against one target. animationFrame turns the
 * elapsed time into a fraction of duration, and animateValue applies the interpolated fraction to
 * every holder. When the end is reached, endAnimation takes the animator off the lists and tells
 * the listeners. Until initAnimation runs, every setter stays null and frames change nothing.
 */
package anim;

import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.HashMap;

import zoom.ZoomListener;

/**
 * Animates named properties of a target over a duration: each frame computes the interpolated
 * fraction and passes every property's value to the target's setter.
 */
public class TargetAnimator {
    public ArrayList listeners;
    public ArrayList updateListeners;
    public long seekTime;
    public int currentIteration;
    public boolean startedDelay;
    /** 0 stopped, 1 running, 2 seeked (startTime is set from seekTime on the first frame). */
    public int playingState;
    public boolean running;
    public boolean initialized;
    public long duration;
    public long startTime;
    public Interpolator interpolator;
    public Object target;
    public ObjectPropertyAnimator[] holders;
    public HashMap holdersByName;

    /** Prepares the properties for the target once. */
    public void initAnimation() {
        if (!this.initialized) {
            for (ObjectPropertyAnimator holder : this.holders) {
                holder.setupForTarget(this.target);
            }
            this.initialized = true;
        }
    }

    /** Advances to the given time; returns true when the animation has reached its end. */
    public boolean animationFrame(long currentTime) {
        if (this.playingState == 0) {
            this.playingState = 1;
            // A non-negative seekTime starts the animation part way in. With seekTime 200 the
            // start moves 200 ms back, and seekTime resets to -1 so the seek applies only once.
            if (this.seekTime < 0) {
                this.startTime = currentTime;
            } else {
                this.startTime = currentTime - this.seekTime;
                this.seekTime = -1;
            }
        }
        boolean done = false;
        // Example: duration 300 and startTime 1000 give 0.5 at time 1150 and 1.0, the end, at
        // 1300; a zero duration ends on the first frame.
        float fraction = this.duration > 0 ? (float) (currentTime - this.startTime) / (float) this.duration : 1.0f;
        if (fraction >= 1.0f) {
            fraction = 1.0f;
            done = true;
        }
        animateValue(fraction);
        return done;
    }

    /** Applies the interpolated fraction to every property of the target. */
    public void animateValue(float fraction) {
        // The interpolator must be set, and each holder computes its value before its setter is
        // called with that value.
        float value = this.interpolator.getInterpolation(fraction);
        for (ObjectPropertyAnimator holder : this.holders) {
            holder.calculateValue(value);
            holder.setAnimatedValue(this.target);
        }
    }

    /** Removes the animator from the frame lists and tells the listeners it ended. */
    public void endAnimation() {
        // These are the calling thread's lists, so this must run on the thread that started the
        // animator.
        AnimationGlobals.activeAnimations.get().remove(this);
        AnimationGlobals.pendingAnimations.get().remove(this);
        AnimationGlobals.delayedAnimations.get().remove(this);
        this.playingState = 0;
        boolean wasRunning = this.running;
        this.running = false;
        this.startedDelay = false;
        // Listeners are told only if running was true, and over a copy of the list; each listener
        // must be a ZoomListener, since it is cast.
        if (wasRunning && this.listeners != null) {
            ArrayList tmpListeners = (ArrayList) this.listeners.clone();
            for (Object listener : tmpListeners) {
                // The zoom commits its final state when its animation ends.
                ((ZoomListener) listener).controller.cancelAnimation();
            }
        }
    }
}
