/*
 * Built with everything the end step needs and attached to an animator; onAnimationEnd finishes
 * the controller, restores the stored transform on the view and runs the callback, in that order.
 */
package app.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.animation.AnimationController;
import app.ui.DragView;

import java.util.Map;

/**
 * Ends a drag and drop element's move (DragView.animateTo): the controller finishes its
 * animations, the element keeps the transform it had before the move (where a later return goes
 * back to), then the follow-up runs when there is one.
 */
public final class AnimationEndListener extends AnimatorListenerAdapter {
    public final DragView view;
    public final AnimationController controller;
    /**
     * The view is given this same map object, not a copy.
     */
    public final Map previousTransform;
    public final Runnable callback;
    public final int kind;

    public AnimationEndListener(DragView view, AnimationController controller, Map previousTransform, Runnable callback, int kind) {
        this.view = view;
        this.controller = controller;
        this.previousTransform = previousTransform;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Order matters to the callback: it runs only after the controller has finished and the
        // transform has been set back.
        this.controller.finish();
        this.view.transform = this.previousTransform;
        // A null callback means nothing follows the move.
        if (this.callback != null) {
            this.callback.run();
        }
    }
}
