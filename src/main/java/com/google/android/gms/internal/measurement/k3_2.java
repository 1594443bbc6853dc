/*
 * Holds an ordered list of i3_2 events and an upload time in milliseconds. i() builds a new bundle
 * with the same event references and time and wraps it in a j3_2 builder. Adding to or removing
 * from the copy's list leaves this bundle's list unchanged, while the events themselves stay
 * shared.
 */
package com.google.android.gms.internal.measurement;

import java.io.Serializable;
import java.util.ArrayList;

/** A bundle of measurement events, with the time it was uploaded. */
public class k3_2 implements Serializable {
    public final ArrayList<i3_2> events = new ArrayList<>();
    public long uploadTimestamp;

    /** Sets the upload time (ms). */
    public void f0(long uploadTimestamp) {
        this.uploadTimestamp = uploadTimestamp;
    }

    /** A builder over a copy of this bundle. */
    public j3_2 i() {
        k3_2 copy = new k3_2();
        copy.events.addAll(this.events);
        copy.uploadTimestamp = this.uploadTimestamp;
        return new j3_2(copy);
    }

    @Override
    public String toString() {
        return "bundle {upload_timestamp: " + uploadTimestamp + ", events: " + events + "}";
    }
}
