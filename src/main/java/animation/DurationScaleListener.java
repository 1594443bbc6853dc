/*
 * Copies each new system animator duration scale into its scheduler's durationScale, so frame
 * steps read the current scale without asking the system.
 */
package animation;

import android.animation.ValueAnimator;

/** Keeps a scheduler's duration scale equal to the system animator duration scale. */
public class DurationScaleListener implements ValueAnimator.DurationScaleChangeListener {
    public final AnimationScheduler scheduler;

    public DurationScaleListener(AnimationScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void onChanged(float scale) {
        scheduler.durationScale = scale;
    }
}
