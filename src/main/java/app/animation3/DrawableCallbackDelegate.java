/*
 * Forwards a child drawable's invalidate and schedule callbacks to an owner chosen by kind. Kind 0
 * passes scheduling on to a Drawable.Callback held in owner and drops invalidations. Kind 1 sends
 * everything to an AnimatedDrawable owner's own self methods. The no-argument constructor leaves
 * owner null until it is set.
 */
package app.animation3;

import android.graphics.drawable.Drawable;

import drawables.AnimatedDrawable;

public final class DrawableCallbackDelegate implements Drawable.Callback {
    /**
     * Read as a Drawable.Callback for kind 0 and as an AnimatedDrawable for kind 1. Kind 0
     * tolerates null here; kind 1 casts and calls without a check.
     */
    public Object owner;
    public final int kind;

    private final void attachDrawable(Drawable drawable) {
    }

    @Override
    public final void invalidateDrawable(Drawable drawable) {
        switch (this.kind) {
            case 0:
                // Kind 0 ignores invalidation, so only a kind 1 owner is redrawn when the child
                // changes.
                break;
            default:
                ((AnimatedDrawable) this.owner).invalidateSelf();
                break;
        }
    }

    @Override
    public final void scheduleDrawable(Drawable drawable, Runnable runnable, long j) {
        switch (this.kind) {
            case 0:
                Drawable.Callback callback = (Drawable.Callback) this.owner;
                if (callback != null) {
                    callback.scheduleDrawable(drawable, runnable, j);
                    return;
                }
                return;
            default:
                ((AnimatedDrawable) this.owner).scheduleSelf(runnable, j);
                return;
        }
    }

    @Override
    public final void unscheduleDrawable(Drawable drawable, Runnable runnable) {
        switch (this.kind) {
            case 0:
                Drawable.Callback callback = (Drawable.Callback) this.owner;
                if (callback != null) {
                    callback.unscheduleDrawable(drawable, runnable);
                    return;
                }
                return;
            default:
                ((AnimatedDrawable) this.owner).unscheduleSelf(runnable);
                return;
        }
    }

    public DrawableCallbackDelegate() {
        this.kind = 0;
    }

    public DrawableCallbackDelegate(AnimatedDrawable owner) {
        this.kind = 1;
        this.owner = owner;
    }
}
