/*
 * Listens to one keyed animation of a manager. A cancel removes the key from the manager's
 * animation map, and an end runs the deferred callback. Android also calls onAnimationEnd after a
 * cancel, so the callback runs in both cases.
 */
package com.dratazo.sdk.core.ui.manager;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.tasks.DeferredTask;

import java.util.Map;

public final class PendingAnimationListener extends AnimatorListenerAdapter {
    public final PSCV8Manager owner;
    public final String key;
    public final DeferredTask callback;

    public PendingAnimationListener(PSCV8Manager owner, String key, DeferredTask callback) {
        this.owner = owner;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        Map map = owner.animations;
        // A missing map is allowed, and then nothing is removed.
        if (map != null) {
            map.remove(this.key);
        }
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.callback.run();
    }
}
