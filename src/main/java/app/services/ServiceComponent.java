/*
 * Tags a component with an integer kind fixed at construction; DEFAULT is a shared kind 0 instance
 * that callers can reuse instead of allocating.
 */
package app.services;

/**
 * A service component made by the component container, of a given kind.
 */
public class ServiceComponent {
    public static final ServiceComponent DEFAULT = new ServiceComponent(0);

    public final int kind;

    public ServiceComponent(int kind) {
        this.kind = kind;
    }
}
