/*
 * Receives the result of loading a Lottie composition and applies it to an AnimatedPlayerView
 * using a config map. The config sets the speed, a repeat count taken from "loopMode" or "loop",
 * and autoplay. The callback task runs afterwards even when the composition is null or the view
 * has no animation view.
 */
package app.ui;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieListener;
import app.support.DelayedTask;

import java.util.Map;

public final class CompositionLoadCallback implements LottieListener {
    public final AnimatedPlayerView view;
    public final Map config;
    public final DelayedTask callback;

    public CompositionLoadCallback(AnimatedPlayerView view, Map config, DelayedTask callback) {
        this.view = view;
        this.config = config;
        this.callback = callback;
    }

    @Override
    public final void onResult(Object result) {
        LottieComposition comp = (LottieComposition) result;
        AnimatedPlayerView v = view;
        Map cfg = config;

        if (comp != null) {
            if (v.animationView != null) {

                v.animationView.setComposition(comp);

                // The frame count is the composition's duration in frames, rounded.
                v.frameCount = Math.round(comp.getDurationFrames());

                // The config must hold "speed", "loopMode", "loop" and "autoPlay" with these
                // types; a missing key fails the cast or the unboxing.
                float speed = ((Number) cfg.get("speed")).floatValue();
                v.setSpeed(speed);

                boolean isLoop = (Boolean) cfg.get("loopMode");
                if (isLoop) {
                    // With loopMode true the view gets -1; otherwise it gets the config's loop
                    // count.
                    v.setRepeatCount(-1);
                } else {
                    int loopCount = ((Number) cfg.get("loop")).intValue();
                    v.setRepeatCount(loopCount);
                }

                boolean isAuto = (Boolean) cfg.get("autoPlay");
                if (isAuto) {
                    v.startPlayback(false);
                }

            }
        }

        callback.run();
    }
}
