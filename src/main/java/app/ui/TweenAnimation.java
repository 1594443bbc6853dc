/*
 * Per-frame step of a tween: matches takes the progress, applies interpolated values to the target
 * view and returns false each time. Kind 0 moves and scales a VideoPlayerView's player view; kind
 * 1 moves a CropImageView's image to 0,0 and scales it; any other kind drives a ZoomView's
 * zoom-pan transform.
 */
package app.ui;

import android.view.View;

import app.animation.FloatPredicate;

public final class TweenAnimation extends FloatPredicate {
    public final int kind;
    public final BaseMapView target;
    public final float startX;
    public final float endX;
    public final float startY;
    public final float endY;
    public final float startScale;
    public final float endScale;

    public TweenAnimation(BaseMapView baseView, float startX, float endX, float startY, float endY, float startScale, float endScale, int kind) {
        this.kind = kind;
        this.target = baseView;
        this.startX = startX;
        this.endX = endX;
        this.startY = startY;
        this.endY = endY;
        this.startScale = startScale;
        this.endScale = endScale;
    }

    @Override // app.animation.FloatPredicate
    public final boolean matches(float progress) {
        switch (this.kind) {
            case 0:
                VideoPlayerView videoPlayerView = (VideoPlayerView) this.target;
                View view = videoPlayerView.playerView;
                if (view != null) {
                    // Linear step start + (end - start) * progress: from 10 to 30 at progress 0.25
                    // gives 15.
                    view.setX(((this.endX - this.startX) * progress) + this.startX);
                    videoPlayerView.playerView.setY(((this.endY - this.startY) * progress) + this.startY);
                    videoPlayerView.playerView.setScaleX(((this.endScale - this.startScale) * progress) + this.startScale);
                    videoPlayerView.playerView.setScaleY(((this.endScale - this.startScale) * progress) + this.startScale);
                }
                return false;
            case 1:
                CropImageView cropImageView = (CropImageView) this.target;
                View imageView = cropImageView.imageView;
                if (imageView != null) {
                    // Fields are reused here: startX and endX are the start x and y, both moving
                    // to 0, so startX 40 at progress 0.5 gives 20. Scale X runs from endY to
                    // startY and scale Y from endScale to startScale.
                    imageView.setX(((0.0f - this.startX) * progress) + this.startX);
                    cropImageView.imageView.setY(((0.0f - this.endX) * progress) + this.endX);
                    // An infinite scale target is skipped, so that axis keeps its current scale.
                    if (this.startY != Float.POSITIVE_INFINITY && this.startY != Float.NEGATIVE_INFINITY) {
                        cropImageView.imageView.setScaleX(((this.startY - this.endY) * progress) + this.endY);
                    }
                    if (this.startScale != Float.POSITIVE_INFINITY && this.startScale != Float.NEGATIVE_INFINITY) {
                        cropImageView.imageView.setScaleY(((this.startScale - this.endScale) * progress) + this.endScale);
                    }
                }
                return false;
            default:
                // The three results come from the field pairs X, Y and scale in that order but are
                // used as scale, x and y; x and y are divided by that scale before setTransform.
                float scale = com.google.android.filament.utils.a_2.e(this.endX, this.startX, progress, this.startX);
                float x = com.google.android.filament.utils.a_2.e(this.endY, this.startY, progress, this.startY);
                float y = com.google.android.filament.utils.a_2.e(this.endScale, this.startScale, progress, this.startScale);
                ((ZoomView) this.target).zoomPanView.setTransform(scale, x / scale, y / scale);
                return false;
        }
    }
}
