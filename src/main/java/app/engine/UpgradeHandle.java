/*
 * A single untyped, mutable field that callers cast to the type they expect.
 */
package app.engine;

/**
 * Handle on an upgrade in progress; state is its UpgradeProbe.
 */
public class UpgradeHandle {
    public Object state;
}
