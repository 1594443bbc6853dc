/*
 * Performs an options update on the control's executor. It first fails any earlier waiting update,
 * then parks this update's completer on the control. Both kinds run the same steps. If the control
 * is active, a future from a ListenerAdapter over the session control is wrapped, and once it is
 * done a kind-0 Runnable on the executor completes the parked completer with null. Otherwise the
 * update stays pending until TaskRunnable kind 0 activates the control.
 */
package app.multi;

import app.dispatch4.ListenerAdapter;

import androidx.camera.core.impl.c0_2;

import app.concurrent2.FutureUtils;

import app.parcel2.ListenableFutures;

import futures.CompletionCallback;

public final class OptionsUpdateRunnable implements java.lang.Runnable {
    public final int kind;
    public final Camera2CameraControl control;
    public final CompletionCallback completer;

    public OptionsUpdateRunnable(Camera2CameraControl control, CompletionCallback completer, int kind) {
        this.kind = kind;
        this.control = control;
        this.completer = completer;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                Camera2CameraControl control = this.control;
                // Marked before the active check, so that if the control is inactive a later
                // activation knows an update is waiting and starts the refresh then.
                control.hasPendingUpdate = true;
                c0_2 controlException = new c0_2("Camera2CameraControl was updated with new options.");
                CompletionCallback completionCallback = control.pendingCompleter;
                if (completionCallback != null) {
                    // Only one completer is parked at a time, so a newer update supersedes the
                    // older one and the older future fails with this exception.
                    completionCallback.setException(controlException);
                    control.pendingCompleter = null;
                }
                control.pendingCompleter = this.completer;
                // While inactive, the flag stays true and the completer stays parked with no
                // refresh started.
                if (control.isActive) {
                    FutureUtils.wrapPending(ListenableFutures.getFuture(new ListenerAdapter(control.sessionControl, 16))).addListener(new Runnable(control, 0), control.executor);
                    // Cleared only after the refresh and its completion listener are in place.
                    control.hasPendingUpdate = false;
                    return;
                }
                return;
            default:
                Camera2CameraControl control2 = this.control;
                control2.hasPendingUpdate = true;
                c0_2 controlException2 = new c0_2("Camera2CameraControl was updated with new options.");
                CompletionCallback completionCallback2 = control2.pendingCompleter;
                if (completionCallback2 != null) {
                    completionCallback2.setException(controlException2);
                    control2.pendingCompleter = null;
                }
                control2.pendingCompleter = this.completer;
                // Same sequence as kind 0, on the same control fields.
                if (control2.isActive) {
                    FutureUtils.wrapPending(ListenableFutures.getFuture(new ListenerAdapter(control2.sessionControl, 16))).addListener(new Runnable(control2, 0), control2.executor);
                    control2.hasPendingUpdate = false;
                    return;
                }
                return;
        }
    }
}
