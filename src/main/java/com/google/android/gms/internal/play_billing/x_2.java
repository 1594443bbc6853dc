/*
 * Static helpers of the billing client that write warnings to the platform log. e() turns an
 * activity's result Intent into an e_2 billing result.
 */
package com.google.android.gms.internal.play_billing;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import o6.e_2;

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

    /**
     * The billing result an activity returned: response code from "RESPONSE_CODE" and debug
     * message from "DEBUG_MESSAGE"; without data or code it is logged under tag and gives 6 (ERROR).
     */
    public static e_2 e(Intent data, String tag) {
        // A null intent and an intent without extras are handled alike: both are logged and give
        // code 6 with a fixed message.
        Bundle extras = data != null ? data.getExtras() : null;
        if (extras == null) {
            h(tag, "Got null intent!");
            return new e_2(6, "An internal error occurred.");
        }
        Object code = extras.get("RESPONSE_CODE");
        // Also covers a missing key, since null is not an Integer, and a code of any other type is
        // logged with its value. The debug message may be null when that extra is absent.
        if (!(code instanceof Integer)) {
            h(tag, "Unexpected type for intent response code: " + code);
            return new e_2(6, "An internal error occurred.");
        }
        return new e_2((Integer) code, extras.getString("DEBUG_MESSAGE"));
    }
}
