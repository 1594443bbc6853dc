// Stand-in for Firebase Analytics, not the library: the events are kept by its measurement client
// (l1_2) in memory and sent nowhere.
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.internal.measurement.g1_2;
import com.google.android.gms.internal.measurement.l1_2;

/** The analytics of the app: one instance, which logs events through its measurement client. */
public final class FirebaseAnalytics {
    public static FirebaseAnalytics instance;

    /** The measurement client that runs the logging tasks. */
    public final l1_2 a = new l1_2();

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            // The context is ignored here; Firebase's getInstance uses it to set up the app's
            // analytics.
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /** Logs a screen_view event with the screen's name and the activity's class. */
    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        Bundle params = new Bundle();
        params.putString(Param.SCREEN_NAME, screenName);
        params.putString(Param.SCREEN_CLASS, screenClassOverride != null ? screenClassOverride
                : activity != null ? activity.getClass().getSimpleName() : null);
        a.a(new g1_2(a, null, "screen_view", params, false));
    }

    /** Names of event parameters. */
    public static final class Param {
        public static final String SOURCE = "source";
        public static final String MEDIUM = "medium";
        public static final String SCREEN_NAME = "screen_name";
        public static final String SCREEN_CLASS = "screen_class";
    }
}
