/*
 * Holds a manager and two keys and hands each list given to dispatchItems to a background task, so
 * the caller returns without waiting for that work.
 */
package com.dratazo.sdk.core.ui.manager;

import app.notify.ThreadHelper;

import java.util.ArrayList;

import app.concurrent2.DelayedRender;

public final class ItemsDispatcher {
    public final PSCV8Manager owner;
    public final String firstKey;
    public final String secondKey;

    public ItemsDispatcher(PSCV8Manager owner, String firstKey, String secondKey) {
        this.owner = owner;
        this.firstKey = firstKey;
        this.secondKey = secondKey;
    }

    public final void dispatchItems(ArrayList list) {
        // The task receives this dispatcher, which gives it the owner and both keys along with the
        // list.
        ThreadHelper.runInBackground(new DelayedRender(7, this, list, false));
    }
}
