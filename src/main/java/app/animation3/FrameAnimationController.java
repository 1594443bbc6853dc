/*
 * Plays an AnimationDrawable's frames by driving its currentIndex property with an ObjectAnimator.
 * The animator's length is the sum of all frame durations, and a FrameDurationInterpolator is
 * loaded with the per-frame durations in play order. start, stop and reverse pass straight to the
 * animator, and stop cancels it. isReversible reports the flag given at construction.
 */
package app.animation3;

import android.animation.ObjectAnimator;
import android.graphics.drawable.AnimationDrawable;

import app.parcel2.DrawableTransition;

public final class FrameAnimationController extends DrawableTransition {
    public final ObjectAnimator animator;
    public final boolean reversed;

    @Override
    public final boolean isReversible() {
        return this.reversed;
    }

    @Override
    public final void reverse() {
        this.animator.reverse();
    }

    @Override
    public final void start() {
        this.animator.start();
    }

    @Override
    public final void stop() {
        this.animator.cancel();
    }

    public FrameAnimationController(AnimationDrawable animationDrawable, boolean backwards, boolean reversed) {
        int numberOfFrames = animationDrawable.getNumberOfFrames();
        int i = 0;
        // Backwards runs the index from the last frame down to 0. For example, 4 frames animate
        // from 3 to 0, and forwards from 0 to 3.
        int fromFrame = backwards ? numberOfFrames - 1 : 0;
        int toFrame = backwards ? 0 : numberOfFrames - 1;
        FrameDurationInterpolator frameDurationInterpolator = new FrameDurationInterpolator();
        int frameCount = animationDrawable.getNumberOfFrames();
        frameDurationInterpolator.frameCount = frameCount;
        int[] current = frameDurationInterpolator.durations;
        // The durations array is replaced only when it is missing or shorter than the frame count;
        // otherwise it is kept.
        if (current == null || current.length < frameCount) {
            frameDurationInterpolator.durations = new int[frameCount];
        }
        int[] durations = frameDurationInterpolator.durations;
        int total = 0;
        while (i < frameCount) {
            // When backwards, durations are stored in play order: for 4 frames, slot i reads frame
            // 3 - i, so slot 0 holds the last frame.
            durations[i] = animationDrawable.getDuration(backwards ? (frameCount - i) - 1 : i);
            total += durations[i];
            i++;
        }
        // For example, frames of 100, 50 and 150 ms give a total of 300 ms, which becomes the
        // animator's duration below.
        frameDurationInterpolator.totalDuration = total;
        ObjectAnimator animator = ObjectAnimator.ofInt(animationDrawable, "currentIndex", fromFrame, toFrame);
        // With auto-cancel, starting this animator cancels other running ObjectAnimators on the
        // same target and property.
        animator.setAutoCancel(true);
        animator.setDuration(frameDurationInterpolator.totalDuration);
        animator.setInterpolator(frameDurationInterpolator);
        this.reversed = reversed;
        this.animator = animator;
    }
}
