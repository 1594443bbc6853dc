/*
 * Carries an integer kind fixed at construction; the shared instance has kind 0, so callers
 * wanting the default can reuse it rather than build a new one.
 */
package app.services;

/**
 * A service entry made by the component container, of a given kind (instance: the default one).
 */
public class ServiceEntry {
    public static final ServiceEntry instance = new ServiceEntry(0);

    public final int kind;

    public ServiceEntry(int kind) {
        this.kind = kind;
    }
}
