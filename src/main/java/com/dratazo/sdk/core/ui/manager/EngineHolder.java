/*
 * Holds one DeferredTask, set at construction and exposed as a final field.
 */
package com.dratazo.sdk.core.ui.manager;

import app.tasks.DeferredTask;

public final class EngineHolder {
    public final DeferredTask engine;

    public EngineHolder(DeferredTask engine) {
        this.engine = engine;
    }
}
