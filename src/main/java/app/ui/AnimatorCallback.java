/*
 * Routes Animator lifecycle callbacks to a target chosen by kind. Kind 0 handles a
 * BaseAnimationView's cancel, end and repeat bookkeeping. On end, every other kind casts its
 * target to a TaskRunnable and runs it. Cancel sets a flag that the following end callback reads
 * and clears, so a cancelled run skips the end handling. Start callbacks do nothing for any kind.
 */
package app.ui;

import android.animation.Animator;
import app.dispatch.TaskRunnable;
import com.dratazo.sdk.core.ui.manager.UiEventListener;
import com.dratazo.sdk.core.ui.manager.V8Manager;

public final class AnimatorCallback implements Animator.AnimatorListener {
    public final int kind;
    public final Object target;

    public AnimatorCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    private final void onCancelAction(Animator animation) {
    }

    private final void onEndAction(Animator animation) {
    }

    private final void onRepeatAction(Animator animation) {
    }

    private final void onStartAction(Animator animation) {
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        switch (this.kind) {
            case 0:
                ((BaseAnimationView) target).cancelled = true;
                return;
            case 1:
                return;
            case 2:
        }
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        switch (this.kind) {
            case 0:
                BaseAnimationView baseAnimationView = (BaseAnimationView) target;
                // Only a finish that was not cancelled resets playback, calls the view's onEnded
                // hook and sends OBJECT_END to the script; stopPlayback(false) also sends
                // OBJECT_STOPED before it.
                if (!baseAnimationView.cancelled) {
                    baseAnimationView.stopPlayback(false);
                    baseAnimationView.onEnded();
                    UiEventListener uiManager = baseAnimationView.manager;
                    String proxyId = baseAnimationView.proxyId;
                    String jsEvent = "window.core.triggerEvent('" + proxyId + "', 'OBJECT_END')";
                    ((V8Manager)uiManager).runScript(jsEvent, null);
                } else {
                    // Consumes the flag, so the next end that is not preceded by a cancel is
                    // handled in full again.
                    baseAnimationView.cancelled = false;
                }
                baseAnimationView.ending = false;
                return;
            default:
                // Every kind other than 0 lands here, including 1 and 2, whose cancel and repeat
                // cases do nothing; the target must be a TaskRunnable or the cast throws.
                q0.e_2.a("ScreenFlashView", "ScreenFlash#apply: onAnimationEnd");
                ((TaskRunnable)target).run();
                return;
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
        switch (this.kind) {
            case 0:
                BaseAnimationView baseAnimationView = (BaseAnimationView) target;
                // A pausedTime of -1 means not paused, so passes are counted only during live
                // playback; seeking reads loopIndex to build a total time.
                if (baseAnimationView.pausedTime == -1) {
                    baseAnimationView.loopIndex += 1;
                    return;
                }
                return;
            case 1:
                return;
            case 2:
        }
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        switch (this.kind) {
            case 0:
            case 1:
            case 2:
            default:
        }
    }
}
