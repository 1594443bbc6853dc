/*
 * Per-frame step that moves linearly from startValue to endValue and applies the value to a
 * VideoPlayerView: volume for kind 0, playback rate for any other kind. matches always returns
 * false. For example, start 0 and end 1 at progress 0.3 sets 0.3.
 */
package app.ui;

import app.animation.FloatPredicate;

public final class VolumeRateAnimation extends FloatPredicate {
    public final int kind;
    public final VideoPlayerView player;
    public final float startValue;
    public final float endValue;

    public VolumeRateAnimation(VideoPlayerView videoPlayerView, float startValue, float endValue, int kind) {
        this.kind = kind;
        this.player = videoPlayerView;
        this.startValue = startValue;
        this.endValue = endValue;
    }

    @Override // app.animation.FloatPredicate
    public final boolean matches(float progress) {
        Float value;
        switch (this.kind) {
            case 0:
                value = (this.endValue - this.startValue) * progress + this.startValue;
                this.player.setVolume(value);
                return false;
            default:
                value = (this.endValue - this.startValue) * progress + this.startValue;
                this.player.setRate(value);
                return false;
        }
    }
}
