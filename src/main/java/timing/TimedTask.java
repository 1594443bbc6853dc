/*
 * Resolves a completer by comparing the registry's last timestamp with this update's timestamp,
 * and returns a label that names the update.
 */
package timing;

import camera.CameraRegistry;

import futures.CompleterResolver;
import futures.CompletionCallback;

/**
 * Resolves the future of a camera settings update stamped with a request timestamp (DispatchRunnable
 * kind 26). Settings are applied directly here, with no capture session reporting results, so the
 * update counts as done once it is stamped.
 */
public class TimedTask implements CompleterResolver {
    public final CameraRegistry registry;
    public final long timestamp;

    public TimedTask(CameraRegistry registry, long timestamp) {
        this.registry = registry;
        this.timestamp = timestamp;
    }

    @Override
    public Object attachCompleter(CompletionCallback completer) {
        // Done when the registry's clock has reached this update's timestamp (always, once stamped).
        if (registry.lastTimestamp >= timestamp) {
            completer.set(null);
        }
        // The label is returned whether or not the completer was set; for example, timestamp 42
        // with lastTimestamp 40 leaves the completer unset and returns updateSettings[42].
        return "updateSettings[" + timestamp + "]";
    }
}
