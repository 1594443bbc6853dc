/*
 * Failure reasons of billing calls. zza() logs the declaration position, so reordering or
 * inserting constants changes the logged numbers.
 */
package com.google.android.gms.internal.play_billing;

/** Why a billing call failed, as logged by the billing client. */
public enum i3_2 {
    MISSING_RESULT_FROM_EXECUTE_ASYNC,
    SERVICE_CONNECTION_NOT_READY,
    SUBSCRIPTIONS_NOT_SUPPORTED,
    EXECUTE_ASYNC_TIMEOUT,
    ERROR_IN_ACTIVITY_RESULT;

    /** The reason's number, as logged. */
    public int zza() {
        return ordinal();
    }
}
