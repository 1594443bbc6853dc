/*
 * Reacts to the end of an animation according to the kind given at construction. Only kind 2
 * overrides the default: it calls finish on its target, which must then be an AnimationController.
 * Every other kind keeps AnimatorListenerAdapter's empty callbacks.
 */
package listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.animation.AnimationController;

/**
 * An animator listener that DispatchRunnable (kind 7) gives each animation controller it starts,
 * with itself as target. What kind 1 does when an animation ends is not in this fragment, so
 * kind 1 keeps the adapter's defaults. Kind 2 (V8RunnableDispatcher kind 2) finishes its
 * controller when the animation ends.
 */
public class ListenerAdapter extends AnimatorListenerAdapter {
    public final Object target;
    public final int kind;

    public ListenerAdapter(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Any other kind ignores the end, so its target is never cast here.
        if (kind == 2) {
            ((AnimationController) target).finish();
        }
    }
}
