/*
 * Decides whether a camera2 capture result passes a check chosen by kind. Only kind 23 exists: it
 * asks whether auto focus, exposure and white balance have all finished adjusting.
 */
package model;

import android.hardware.camera2.CaptureResult;

/**
 * Accepts or refuses capture results, by kind: 23 accepts a result whose auto focus, auto
 * exposure and auto white balance have settled.
 */
public class ResultChecker {

    public final int kind;

    public ResultChecker(int kind) {
        this.kind = kind;
    }

    public boolean check(Object result) {
        switch (this.kind) {
            case 23:
                return isConverged((CaptureResult) result);
            default:
                // Any kind but 23 throws on the first check, not at construction.
                throw new IllegalStateException("Unknown kind " + this.kind);
        }
    }

    /** AF locked (or not used), AE converged (or flash required, or off) and AWB converged (or off). */
    public static boolean isConverged(CaptureResult result) {
        if (result == null) {
            // A missing result counts as not settled.
            return false;
        }
        Integer af = result.get(CaptureResult.CONTROL_AF_STATE);
        Integer ae = result.get(CaptureResult.CONTROL_AE_STATE);
        Integer aeMode = result.get(CaptureResult.CONTROL_AE_MODE);
        Integer awb = result.get(CaptureResult.CONTROL_AWB_STATE);
        Integer awbMode = result.get(CaptureResult.CONTROL_AWB_MODE);
        // A missing AF state counts as done, and so do the passive states, so continuous focus
        // that has paused passes without a lock. af is tested for null first, so unboxing it in
        // the comparisons cannot throw.
        boolean afDone = af == null || af == CaptureResult.CONTROL_AF_STATE_INACTIVE
                || af == CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED
                || af == CaptureResult.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED
                || af == CaptureResult.CONTROL_AF_STATE_PASSIVE_FOCUSED
                || af == CaptureResult.CONTROL_AF_STATE_PASSIVE_UNFOCUSED;
        // AE mode OFF passes whatever the state; otherwise a missing, converged, flash-required or
        // locked state passes. For example, mode ON with state SEARCHING makes the whole check
        // false even when AF and AWB are done.
        boolean aeDone = (aeMode != null && aeMode == CaptureResult.CONTROL_AE_MODE_OFF) || ae == null
                || ae == CaptureResult.CONTROL_AE_STATE_CONVERGED
                || ae == CaptureResult.CONTROL_AE_STATE_FLASH_REQUIRED
                || ae == CaptureResult.CONTROL_AE_STATE_LOCKED;
        // Same pattern for white balance; among reported states only converged and locked pass.
        boolean awbDone = (awbMode != null && awbMode == CaptureResult.CONTROL_AWB_MODE_OFF) || awb == null
                || awb == CaptureResult.CONTROL_AWB_STATE_CONVERGED
                || awb == CaptureResult.CONTROL_AWB_STATE_LOCKED;
        return afDone && aeDone && awbDone;
    }
}
