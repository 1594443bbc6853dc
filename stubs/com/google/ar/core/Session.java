// Stand-in for ARCore's Session, not the library: there is no AR camera here, so nothing is ever
// tracked.
package com.google.ar.core;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;

public class Session {

    public final Context context;

    public Session(Context context) {
        this.context = context;
    }

    /** The trackables of the given type found so far. */
    public <T> Collection<T> getAllTrackables(Class<T> type) {
        return new ArrayList<>();
    }

    /** Ends the session. */
    public void close() {
    }
}
