package w5;

import android.content.Context;
import android.widget.ImageView;
import app.animation.Composition;
import util.version.AssetDelegate;

// The view that shows an animation composition at a progress between 0 and 1.
public class LottieAnimationView extends ImageView {
    public Composition composition;
    public AssetDelegate imageAssetDelegate;
    public float progress;

    public LottieAnimationView(Context context) {
        super(context);
    }

    public void setComposition(Composition composition) {
        this.composition = composition;
        invalidate();
    }

    public void setImageAssetDelegate(AssetDelegate delegate) {
        this.imageAssetDelegate = delegate;
    }

    // Duration in milliseconds; 0 before a composition is set.
    public long getDuration() {
        return composition == null ? 0 : composition.getDuration();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public float getProgress() {
        return progress;
    }
}
