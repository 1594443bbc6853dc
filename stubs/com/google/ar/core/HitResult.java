// Stand-in for ARCore's HitResult, not the library: where a screen ray met a trackable.
package com.google.ar.core;

public class HitResult {

    /** The Plane or Point that was hit. */
    public final Object trackable;
    public final Pose hitPose;

    public HitResult(Object trackable, Pose hitPose) {
        this.trackable = trackable;
        this.hitPose = hitPose;
    }

    public Object getTrackable() {
        return trackable;
    }

    public Pose getHitPose() {
        return hitPose;
    }

    /** An anchor at the hit pose. */
    public Anchor createAnchor() {
        // The anchor only copies the hit pose: it is not attached to the trackable or kept by the
        // session, unlike ARCore, which tracks it with the trackable that was hit.
        return new Anchor(hitPose);
    }
}
