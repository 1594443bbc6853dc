/*
 * A plain holder pairing a Lottie view with a ProgressListener. Both fields are public, mutable
 * and start null.
 */
package w5;

import com.airbnb.lottie.LottieAnimationView;

// Ties an animation view to the listener that is told its progress.
public class AnimationHolder {
    public LottieAnimationView timeline;
    public ProgressListener progressListener;

    public interface ProgressListener {
        void onProgress(float progress);
    }
}
