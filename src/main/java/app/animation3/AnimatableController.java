/*
 * Starts and stops an Animatable as a DrawableTransition, and the value of kind picks how each
 * call reaches the drawable.
 */
package app.animation3;

import android.graphics.drawable.Animatable;

import app.parcel2.DrawableTransition;

import drawables.AnimatedDrawable;

public final class AnimatableController extends DrawableTransition {
    public final Animatable drawable;
    public final int kind;

    @Override
    public final void start() {
        // Kind 0 calls the Animatable interface directly. Any other kind casts to AnimatedDrawable
        // first, so a different drawable given a nonzero kind throws ClassCastException.
        switch (this.kind) {
            case 0:
                this.drawable.start();
                return;
            default:
                ((AnimatedDrawable) this.drawable).start();
                return;
        }
    }

    @Override
    public final void stop() {
        switch (this.kind) {
            case 0:
                this.drawable.stop();
                return;
            default:
                ((AnimatedDrawable) this.drawable).stop();
                return;
        }
    }

    public AnimatableController(Animatable animatable, int i) {
        super();
        this.kind = i;
        this.drawable = animatable;
    }
}
