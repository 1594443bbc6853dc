/*
 * Plain result-entry message. s() wraps a new entry in an h3_2 builder, and the static r and o set
 * the code and the debug message.
 */
package com.google.android.gms.internal.play_billing;

/** Billing result entry of a log: response code, debug message and failure reason. */
public class j3_2 {
    public int responseCode;
    public String debugMessage;
    public i3_2 reason;

    public static h3_2 s() {
        return new h3_2(new j3_2());
    }

    public static void r(j3_2 message, int responseCode) {
        message.responseCode = responseCode;
    }

    public static void o(j3_2 message, String debugMessage) {
        message.debugMessage = debugMessage;
    }

    @Override
    public String toString() {
        // A null debug message adds nothing, and a null reason prints as null; e.g. code 3, no
        // reason and message timeout give result 3 null (timeout).
        return "result " + responseCode + " " + reason + (debugMessage != null ? " (" + debugMessage + ")" : "");
    }
}
