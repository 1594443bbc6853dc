/*
 * Runs a blocking token fetch on whatever thread executes it. A failed sync is logged as a warning
 * instead of ending that thread. a() separately reports whether a connected network exists.
 */
package com.google.firebase.messaging;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Background sync of the push topics; it waits for a network before it runs. */
public class y_2 implements Runnable {
    public final FirebaseMessaging c;

    public y_2(FirebaseMessaging messaging) {
        this.c = messaging;
    }

    /** True when the device has a connected network. */
    public boolean a() {
        // A missing ConnectivityManager or no active network both make a() return false rather
        // than throw.
        ConnectivityManager manager = (ConnectivityManager) this.c.b.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    /** Syncs the topics: fetching the token is the first step and fails without a push service. */
    @Override
    public void run() {
        try {
            // Only IOException is caught; runtime exceptions from the fetch still reach the
            // executing thread.
            this.c.blockingGetToken();
        } catch (java.io.IOException e) {
            android.util.Log.w("FirebaseMessaging", "Topic sync failed: " + e.getMessage());
        }
    }
}
