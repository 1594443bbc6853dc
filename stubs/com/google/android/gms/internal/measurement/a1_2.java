// Stand-in for Firebase Analytics' reset task, not the library: it drops the logged events.
package com.google.android.gms.internal.measurement;

/** Resets the analytics data of the measurement client. */
public class a1_2 implements Runnable {
    public final l1_2 measurement;

    public a1_2(l1_2 measurement) {
        this.measurement = measurement;
    }

    @Override
    public void run() {
        synchronized (measurement.events) {
            measurement.events.clear();
        }
    }
}
