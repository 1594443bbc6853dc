/*
 * Each message runs one frame on the handler's thread with that thread's lists. Pending animators
 * join the active list, each active one steps to the current animation time, finished ones end,
 * and the handler then reschedules itself.
 */
package anim;

import android.os.Handler;
import android.os.Message;
import android.view.animation.AnimationUtils;

import java.util.ArrayList;

/** Steps the animators of its thread: starts the pending ones and advances the running ones every frame. */
public class AnimationHandler extends Handler {
    /** Time between two frames in ms. */
    public static final long FRAME_DELAY = 10;

    @Override
    public void handleMessage(Message msg) {
        ArrayList pending = AnimationGlobals.pendingAnimations.get();
        ArrayList active = AnimationGlobals.activeAnimations.get();
        ArrayList delayed = AnimationGlobals.delayedAnimations.get();
        // Pending animators become running ones.
        while (!pending.isEmpty()) {
            // Copy then clear, and skip animators that are already active, so none is stepped
            // twice in one frame.
            ArrayList starting = (ArrayList) pending.clone();
            pending.clear();
            for (Object animator : starting) {
                if (!active.contains(animator)) {
                    active.add(animator);
                }
            }
        }
        long now = AnimationUtils.currentAnimationTimeMillis();
        // Steps a copy, because endAnimation removes animators from active during the pass; the
        // contains check skips any animator removed earlier in the same pass.
        ArrayList running = (ArrayList) active.clone();
        for (Object o : running) {
            TargetAnimator animator = (TargetAnimator) o;
            if (active.contains(animator) && animator.animationFrame(now)) {
                animator.endAnimation();
            }
        }
        // Frames continue every FRAME_DELAY ms while any animator is active or delayed. Once both
        // lists are empty, no message is sent, and the loop stops until a new one is sent.
        if (!active.isEmpty() || !delayed.isEmpty()) {
            sendEmptyMessageDelayed(0, FRAME_DELAY);
        }
    }
}
