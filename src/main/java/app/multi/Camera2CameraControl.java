/*
 * Holds the shared state for applying camera capture-request options. That state is an options
 * bundle guarded by a lock, an active flag, a pending-update flag and the completer of the latest
 * outstanding update. applyOptions copies every option from the held bundle into a caller's bundle
 * with ALWAYS_OVERRIDE priority. It does this under the lock, so a held value replaces any value
 * the caller already had for the same option.
 */
package app.multi;

import androidx.camera.core.impl.c_2;
import androidx.camera.core.impl.r0_2;
import androidx.camera.core.impl.u1_2;

import camera.CameraRegistry;

import core.Refreshable;

import executor.TaskExecutor;

import futures.CompletionCallback;

import java.util.Set;

public final class Camera2CameraControl {
    public final CameraRegistry sessionControl;
    public final TaskExecutor executor;
    public boolean isActive = false;
    /**
     * Set by each options update, and cleared only once a refresh future has been started while
     * the control is active.
     */
    public boolean hasPendingUpdate = false;
    public final Object lock = new Object();
    public Refreshable captureRequestOptions = new Refreshable(1);
    /**
     * Completer of the single update still waiting for a result; a newer update or a deactivation
     * fails it.
     */
    public CompletionCallback pendingCompleter;

    public Camera2CameraControl(CameraRegistry cameraRegistry, TaskExecutor taskExecutor) {
        this.sessionControl = cameraRegistry;
        this.executor = taskExecutor;
    }

    public final void applyOptions(Refreshable refreshable) {
        synchronized (this.lock) {
            u1_2 optionsBundle = this.captureRequestOptions.options;
            r0_2 optionPriority = r0_2.ALWAYS_OVERRIDE;
            // Iterating the held bundle's option set under the lock keeps a concurrent replacement
            // of captureRequestOptions from mixing two bundles in one copy.
            for (c_2 option : (Set<c_2>) optionsBundle.r()) {
                refreshable.options.f(option, optionPriority, optionsBundle.q(option));
            }
        }
    }
}
