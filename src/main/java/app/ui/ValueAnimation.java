/*
 * Per-frame callback that maps a progress value onto the range from start to end and applies it by
 * kind. Kind 0 sets an AudioPlayerView's volume, kind 1 sets its playback rate, and any other kind
 * sets a ScriptWebView's alpha.
 */
package app.ui;

import app.animation.FloatPredicate;

public final class ValueAnimation extends FloatPredicate {

    public final int kind;
    public final Object target;
    public final float start;
    public final float end;

    public ValueAnimation(final Object target, final float start, final float end, final int kind) {
        super();
        this.kind = kind;
        this.target = target;
        this.start = start;
        this.end = end;
    }

    @Override
    public final boolean matches(final float value) {
        switch (kind) {
        case 0:
            ((AudioPlayerView) target).setVolume(
                (this.end - this.start) * value + this.start
            );
            break;
        case 1:
            final AudioPlayerView targetPeek = (AudioPlayerView) target;
            targetPeek.playbackRate = com.google.android.filament.utils.a_2.e(
                this.end, this.start, value, this.start
            );
            // The new rate is always stored, but it is applied immediately only when state is 3.
            if (targetPeek.state == 3) {
                targetPeek.applyPlaybackRate();
            }
            break;
        default:
            ((ScriptWebView) target).setAlpha(
                (this.end - this.start) * value + this.start
            );
        }
        // Always returns false.
        return false;
    }
}
