// Stand-in for an AppsFlyer SDK internal (attribution tracking is not available here), not the library.
package com.appsflyer.internal;

import android.content.Context;
import android.content.Intent;

/** Handles a deep-link intent for attribution; nothing is tracked here. */
public class AFa1ySDK {
    public static void h(AFa1ySDK tracker, Context context, Intent intent) {
    }
}
