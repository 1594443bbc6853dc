// Stand-in for ARCore's Session, not the library: the device it stands for sees one tracked
// horizontal floor plane, one metre below the camera, from its first frame on.
package com.google.ar.core;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;

public class Session {

    public final Context context;
    /** The floor that the session tracks. */
    public final Plane floor = new Plane(Plane.Type.HORIZONTAL_UPWARD_FACING, TrackingState.TRACKING,
            new Pose(new float[]{0f, -1f, 0f}, new float[]{0f, 0f, 0f, 1f}));

    public Session(Context context) {
        this.context = context;
    }

    /** The latest camera frame: it sees the floor. */
    public Frame update() {
        // This works from the first call: there is no resume() to call first, as ARCore requires
        // before update.
        return new Frame(floor);
    }

    /** The trackables of the given type found so far. */
    public <T> Collection<T> getAllTrackables(Class<T> type) {
        ArrayList<T> trackables = new ArrayList<>();
        if (type.isInstance(floor)) {
            trackables.add(type.cast(floor));
        }
        return trackables;
    }

    /** Ends the session. */
    public void close() {
    }
}
