// Stand-in for ARCore's Plane, not the library: a detected surface.
package com.google.ar.core;

public class Plane {

    /** Which way the surface faces. */
    public enum Type {
        HORIZONTAL_UPWARD_FACING,
        HORIZONTAL_DOWNWARD_FACING,
        VERTICAL
    }

    public final Type type;
    public final TrackingState trackingState;
    public final Pose centerPose;

    public Plane(Type type, TrackingState trackingState, Pose centerPose) {
        this.type = type;
        this.trackingState = trackingState;
        this.centerPose = centerPose;
    }

    public Type getType() {
        return type;
    }

    public TrackingState getTrackingState() {
        return trackingState;
    }

    public Pose getCenterPose() {
        return centerPose;
    }

    /** An anchor fixed at the given pose on this plane. */
    public Anchor createAnchor(Pose pose) {
        // A plain anchor at the pose, not one that ARCore attaches to the plane and moves with it.
        return new Anchor(pose);
    }
}
