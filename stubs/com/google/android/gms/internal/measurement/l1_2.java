// Stand-in for Firebase Analytics' measurement client, not the library: it runs the logging tasks
// at once and keeps the logged events in memory.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

import java.util.ArrayList;

/** Runs the analytics tasks; the events logged since the last reset, oldest first. */
public class l1_2 {
    public final ArrayList<Event> events = new ArrayList<>();

    /** A logged event: its name and parameters. */
    public static class Event {
        public final String name;
        public final Bundle params;

        public Event(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }
    }

    public void a(Runnable task) {
        task.run();
    }
}
