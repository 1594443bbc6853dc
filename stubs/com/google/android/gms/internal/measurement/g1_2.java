// Stand-in for Firebase Analytics' log-event task, not the library: it adds the event to the
// measurement client's events.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

/** Logs one event (name and parameters) with the measurement client. */
public class g1_2 implements Runnable {
    public final l1_2 measurement;
    public final String origin;
    public final String name;
    public final Bundle params;
    public final boolean fromApp;

    public g1_2(l1_2 measurement, String origin, String name, Bundle params, boolean fromApp) {
        this.measurement = measurement;
        this.origin = origin;
        this.name = name;
        this.params = params;
        this.fromApp = fromApp;
    }

    @Override
    public void run() {
        synchronized (measurement.events) {
            measurement.events.add(new l1_2.Event(name, params));
        }
    }
}
