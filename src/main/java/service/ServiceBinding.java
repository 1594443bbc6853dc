/*
 * Keeps the controller it was built with; whoever changes the binding calls controller.invalidate
 * so the service refreshes what it shows.
 */
package service;

/** A binding to a service whose controller is invalidated when the binding changes (TaskRunnable kind 17). */
public class ServiceBinding {
    /** Controls the bound service; invalidate makes it refresh what it shows. */
    public interface Controller {
        void invalidate();
    }

    public final Controller controller;

    public ServiceBinding(Controller controller) {
        this.controller = controller;
    }
}
