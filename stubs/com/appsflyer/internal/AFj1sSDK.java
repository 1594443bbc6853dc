// Stand-in for an AppsFlyer SDK internal (attribution tracking is not available here), not the library.
package com.appsflyer.internal;

import android.content.Context;

/** Attribution tracking hooks; nothing is tracked, queued work still runs. */
public class AFj1sSDK {
    /** Sends the pending launch event; without attribution tracking there is nothing to send. */
    public static void d() {
    }

    /** Runs the work that waited for the tracker to be ready. */
    public static void b(AFj1sSDK tracker, Context context, Runnable then, Object listener) {
        if (then != null) {
            then.run();
        }
    }

    /** Runs the work that waited for the request settings. */
    public static void c(AFj1sSDK tracker, AFi1aSDK settings, Runnable then) {
        if (then != null) {
            then.run();
        }
    }
}
