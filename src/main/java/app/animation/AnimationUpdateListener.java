package app.animation;

import h2.g_2;

/**
 * Passes each spring animation frame to its controller, scaled down by 10000.
 */
public final class AnimationUpdateListener implements g_2 {
    public final AnimationController owner;

    public AnimationUpdateListener(AnimationController controller) {
        owner = controller;
    }

    @Override
    public final void f(float value) {
        // The spring runs on a 0 to 10000 scale, so 2500 arrives as progress 0.25.
        float progress = value / 10000.0F;
        AnimationController.updateAnimations(owner, progress);
    }

}
