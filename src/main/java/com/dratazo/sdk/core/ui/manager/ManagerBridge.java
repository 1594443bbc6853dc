/*
 * Subclasses reach the owning manager through a final field set once at construction.
 */
package com.dratazo.sdk.core.ui.manager;

/**
 * A callback object that belongs to one script manager, which tasks reach through it.
 */
public abstract class ManagerBridge {
    public final PSCV8Manager manager;

    public ManagerBridge(PSCV8Manager manager) {
        this.manager = manager;
    }
}
