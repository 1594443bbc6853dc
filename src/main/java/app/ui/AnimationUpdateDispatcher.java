/*
 * Turns each animator tick into an update for one kind of target. It reads the tick's value, play
 * time or fraction and applies it to one of these: a playing animation view, a text field's hint
 * expansion, a sound-level timeline, a bottom sheet's shape, the alpha of two layers, or an
 * animation controller. Any kind other than 0..5 treats the target as an AnimationHolder and
 * reports its timeline progress to its listener, if one is set.
 */
package app.ui;

import android.animation.ValueAnimator;

import app.animation.AnimationController;
import app.sensing.SoundLevelSensor;
import com.google.android.material.bottomsheet.BottomSheetAccess;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textfield.TextInputLayoutAccess;
import m5.DualLayerView;
import w5.AnimationHolder;

/**
 * A single {@link ValueAnimator.AnimatorUpdateListener} shared by several owners. The
 * {@link #kind} selects which case of {@link #onAnimationUpdate} applies to the held
 * {@link #target}.
 */
public final class AnimationUpdateDispatcher implements ValueAnimator.AnimatorUpdateListener {

    /**
     * The target passed with each kind must have the matching type, or the cast in
     * onAnimationUpdate throws ClassCastException.
     */
    private static final int K_ANIMATED_VIEW = 0;
    private static final int K_TEXT_INPUT = 1;
    private static final int K_SOUND_LEVEL = 2;
    private static final int K_BOTTOM_SHEET = 3;
    private static final int K_DUAL_LAYER_ALPHA = 4;
    private static final int K_ANIM_CONTROLLER = 5;

    public final int kind;
    public final Object target;

    public AnimationUpdateDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (kind) {
            case K_ANIMATED_VIEW:
                BaseAnimationView av = (BaseAnimationView) target;
                // With a finite repeat count the animator is ended past the last loop. That means
                // loopIndex beyond repeatCount, or play time past durationMs*(repeatCount+1) on
                // the last loop, e.g. over 4000 ms for 2000 ms and one repeat.
                if (av.repeatCount != -1) {
                    if (av.loopIndex > av.repeatCount ||
                        (av.loopIndex == av.repeatCount && animation.getCurrentPlayTime() > av.durationMs * (av.repeatCount + 1))) {
                        // The ending flag makes end() fire only once, since end() can trigger
                        // another update.
                        if (!av.ending) {
                            av.ending = true;
                            animation.end();
                            return;
                        }
                    }
                }
                // Frames are applied only while playing and not paused; -1 means no pause time is
                // set.
                if (av.getIsPlaying() && av.pausedTime == -1L) {
                    av.applyAnimatedValue(animation);
                }
                break;
            case K_TEXT_INPUT:
                TextInputLayout tl = (TextInputLayout) target;
                // The animator must produce Float values for this unboxing cast to succeed.
                float animatedValue = (float)animation.getAnimatedValue();
                TextInputLayoutAccess.setHintExpansion(tl, animatedValue);
                break;
            case K_SOUND_LEVEL:
                SoundLevelSensor sl = (SoundLevelSensor) target;
                if (sl.recorder != null) {
                    int amplitude = sl.recorder.getMaxAmplitude();
                    long time = System.currentTimeMillis();
                    // The first case holds when the average of the previous stored amplitude and
                    // the current one exceeds 20000, e.g. 30000 and 12000 give 21000, or when the
                    // amplitude is zero within 30 ms of the last such tick.
                    boolean noSoundEvent = (sl.cycleLength + amplitude)/2 > 20000 ||
                    (amplitude == 0 && time - sl.elapsedMs < 30);
                    if (noSoundEvent) {
                        if (time - sl.elapsedMs < 30) {
                            if (sl.lastSampleMs == 0)
                                sl.lastSampleMs = time;
                            SoundLevelSensor.advanceTimeline(sl, 20, false);
                        }
                        sl.elapsedMs = time;
                    }
                    else if (sl.lastSampleMs != 0) {
                        if (sl.sampleStartMs == 0) {
                            // On the first tick after, the gap since lastSampleMs, capped at 1000
                            // ms, sets the starting count: 100 - gap/10, so 400 ms gives 60. Each
                            // tick then advances by (1 - count/100)*20, e.g. 8 at 60. Once the
                            // count passes 100, all four fields are reset.
                            sl.sampleStartMs = Math.min(time - sl.lastSampleMs, 1000);
                            sl.frameCount = (int)(100 - sl.sampleStartMs * 100L / 1000.0f * 100 / 100.0f);
                        }
                        SoundLevelSensor.advanceTimeline(sl, (long)((1 - sl.frameCount/100.0f)*20), true);
                        sl.frameCount += 1;
                        if (sl.frameCount > 100) {
                            sl.cycleLength     = -1;
                            sl.frameCount      =  0;
                            sl.lastSampleMs    =  0;
                            sl.sampleStartMs   =  0;
                        }
                    }
                    // A non-zero amplitude is kept for the next tick's average.
                    if (amplitude != 0)
                        sl.cycleLength = amplitude;
                }
                break;
            case K_BOTTOM_SHEET:
                BottomSheetBehavior<?> bs = (BottomSheetBehavior<?>) target;
                final float value = (float) animation.getAnimatedValue();
                // The behavior's shape drawable (package-private getter); setInterpolation
                // invalidates it only on a real change.
                MaterialShapeDrawable sheet = BottomSheetAccess.shapeDrawable(bs);
                if (sheet != null) {
                    sheet.setInterpolation(value);
                }
                break;
            case K_DUAL_LAYER_ALPHA:
                // The 0..1 value becomes an alpha of 0..255, e.g. 0.5 gives 127. The host is
                // invalidated so both layers redraw.
                int alpha = (int)((float)animation.getAnimatedValue() * 255);
                DualLayerView dlv = (DualLayerView) target;
                dlv.firstLayer.setAlpha(alpha);
                dlv.secondLayer.setAlpha(alpha);
                dlv.hostView.invalidate();
                break;
            case K_ANIM_CONTROLLER:
                AnimationController ac = (AnimationController) target;
                // Uses the animator's fraction rather than its animated value.
                AnimationController.updateAnimations(ac, animation.getAnimatedFraction());
                break;
            default:
                AnimationHolder ah = (AnimationHolder) target;
                if (ah.progressListener != null)
                    ah.progressListener.onProgress(ah.timeline.getProgress());
        }
    }
}
