/*
 * Ignores the script's string value and, on every call, hands a null result to a new kind-2
 * ResultHandler for the owner.
 */
package com.dratazo.sdk.core.ui.manager;

import app.pager.ResultHandler;

/**
 * Called once window.main has run: goes on with the runtime setup that follows the main window
 * (see ResultHandler kind 2).
 */
public final class MainScriptCallback implements PSCManager.ResultCallback {
    public final PSCV8Manager owner;

    public MainScriptCallback(PSCV8Manager owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(String value) {
        new ResultHandler(owner, 2).onResult(null);
    }
}
