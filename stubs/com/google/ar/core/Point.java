// Stand-in for ARCore's Point, not the library: a detected feature point.
package com.google.ar.core;

public class Point {

    /** How the point's orientation was obtained. */
    public enum OrientationMode {
        INITIALIZED_TO_IDENTITY,
        ESTIMATED_SURFACE_NORMAL
    }

    public final OrientationMode orientationMode;
    public final TrackingState trackingState;

    public Point(OrientationMode orientationMode, TrackingState trackingState) {
        this.orientationMode = orientationMode;
        this.trackingState = trackingState;
    }

    public OrientationMode getOrientationMode() {
        return orientationMode;
    }

    public TrackingState getTrackingState() {
        return trackingState;
    }
}
