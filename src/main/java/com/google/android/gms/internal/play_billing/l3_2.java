/*
 * Broadcast actions of a billing log entry; only the unspecified value exists.
 */
package com.google.android.gms.internal.play_billing;

/** The broadcast a billing log entry refers to. */
public enum l3_2 {
    BROADCAST_ACTION_UNSPECIFIED
}
