/*
 * A Binding whose call performs one of several actions chosen by kind. It can unregister a stored
 * network callback, run an action only while a worker's task set is still subscribed, or run an
 * action and then unsubscribe a FrameRunnable. The two-argument constructor always yields kind 4,
 * which lands in the default branch.
 */
package app.network;

import app.bindings.Binding;

import app.multi.SurfaceSyncHolder;

import android.net.ConnectivityManager;
import android.util.Log;

import tasks.FrameRunnable;

import rx.internal.operators.p_2;

import schedulers.PoolWorker;
import schedulers.SchedulerWorker;

public final class NetworkCleanupAction implements Binding {
    // selects which of the cleanup actions below this instance performs
    public final int kind;
    public final Object action;
    public final Object holder;
    
    public NetworkCleanupAction(final Object holder, final Object action, final int kind) {
        this.kind = kind;
        this.holder = holder;
        this.action = action;
    }
    
    public NetworkCleanupAction(final Binding action, final FrameRunnable holder) {
        kind = 4;
        this.action = action;
        this.holder = holder;
    }
    
    @Override
    public final void call() {
        switch (kind) {
            // Any kind other than 0 to 3 runs the action and then unsubscribes the holder in
            // finally. The unsubscribe happens even when the action throws, and the exception
            // still propagates.
            default: {
                final Binding binding = (Binding)this.action;
                FrameRunnable frameRunnable = (FrameRunnable)this.holder;
                try {
                    binding.call();
                }
                finally {
                    frameRunnable.unsubscribe();
                }
                return;
            }
            case 3: {
                // Kinds 1 to 3 drop the action once the worker's tasks are unsubscribed. Kind 3
                // differs only in casting the action to p_2, and kind 1 only in reading a
                // PoolWorker.
                if (!((SchedulerWorker)this.holder).tasks.unsubscribed) {
                    ((p_2)this.action).call();
                    return;
                }
                break;
            }
            case 2: {
                if (!((SchedulerWorker)this.holder).tasks.unsubscribed) {
                    ((Binding)this.action).call();
                    return;
                }
                break;
            }
            case 1: {
                if (!((PoolWorker)this.holder).tasks.unsubscribed) {
                    ((Binding)this.action).call();
                    return;
                }
                break;
            }
            case 0: {
                final SurfaceSyncHolder surfaceSyncHolder = (SurfaceSyncHolder)this.holder;
                final ConnectivityManager connectivityManager = (ConnectivityManager)this.action;
                // Unregister failures, such as IllegalArgumentException for a callback that was
                // never registered, are logged instead of thrown, so cleanup does not fail.
                try {
                    connectivityManager.unregisterNetworkCallback((NetworkStateCallback)surfaceSyncHolder.payload);
                }
                catch (Exception ex) {
                    Log.e("ReactiveNetwork", "could not unregister network callback", ex);
                }
            }
        }
    }
}
