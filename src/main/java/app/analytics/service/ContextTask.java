/*
 * Pairs an app Context with a Store, so work that needs both gets them from one object. Both are
 * fixed at construction.
 */
package app.analytics.service;

import android.content.Context;

import storage.Store;

// Work bound to an app context and the store it reads and writes.
public class ContextTask {

    public final Context context;

    public final Store store;

    public ContextTask(Context context, Store store) {
        this.context = context;
        this.store = store;
    }
}
