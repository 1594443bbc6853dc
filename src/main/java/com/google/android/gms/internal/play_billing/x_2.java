package com.google.android.gms.internal.play_billing;

import android.util.Log;

/** Billing client log output. */
public final class x_2 {
    private x_2() {
    }

    /** Logs a warning. */
    public static void h(String tag, String message) {
        Log.w(tag, message);
    }

    /** Logs a warning with its cause. */
    public static void i(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }
}
