package w5;

// Ties an animation view to the listener that is told its progress.
public class AnimationHolder {
    public LottieAnimationView timeline;
    public ProgressListener progressListener;

    public interface ProgressListener {
        void onProgress(float progress);
    }
}
