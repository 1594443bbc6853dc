/*
 * Runs a list of animators together in an AnimatorSet, padded so the set lasts as long as its
 * longest child.
 */
package app.parcel2;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;

import java.util.ArrayList;

public abstract class AnimatorUtils {

    // Prepends a no-op animator as long as the longest child, then plays all together.
    public static void playTogetherWithPadding(AnimatorSet set, ArrayList animators) {
        long maxDuration = 0;
        for (int i = 0, size = animators.size(); i < size; i++) {
            final Animator anim = (Animator) animators.get(i);
            // Reach is duration plus start delay: 300 ms delayed 100 ms beside an undelayed 250 ms
            // gives 400 ms of padding.
            final long duration = anim.getDuration() + anim.getStartDelay();
            maxDuration = Math.max(maxDuration, duration);
        }
        Animator padding = ValueAnimator.ofInt(0, 0);
        padding.setDuration(maxDuration);
        // The caller's own list grows by one.
        animators.add(0, padding);
        set.playTogether(animators);
    }
}
