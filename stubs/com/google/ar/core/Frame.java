// Stand-in for ARCore's Frame, not the library: a camera frame that sees one plane, which every
// ray through the screen meets.
package com.google.ar.core;

import java.util.ArrayList;
import java.util.List;

public class Frame {

    public final Plane plane;

    public Frame(Plane plane) {
        this.plane = plane;
    }

    /** The trackables met by a ray through the screen point, nearest first. */
    public List<HitResult> hitTest(float x, float y) {
        ArrayList<HitResult> hits = new ArrayList<>();
        if (plane != null) {
            hits.add(new HitResult(plane, plane.getCenterPose()));
        }
        return hits;
    }
}
