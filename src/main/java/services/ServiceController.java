/*
 * An immutable bundle of the service's config, player and frame task, fixed at construction; the
 * player and frame task are untyped Objects.
 */
package services;

/** Runs the app's background service with its settings, audio player and frame task (each may be null). */
public class ServiceController {

    public final ServiceConfig config;
    public final Object player;
    public final Object frameRunnable;

    public ServiceController(ServiceConfig config, Object player, Object frameRunnable) {
        this.config = config;
        this.player = player;
        this.frameRunnable = frameRunnable;
    }
}
