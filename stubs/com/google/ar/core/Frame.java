// Stand-in for ARCore's Frame, not the library: a camera frame that sees one plane, which every
// ray through the screen meets, at the screen point's place on it (a thousand pixels a metre from
// the plane's centre).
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
            float[] centre = plane.getCenterPose().translation;
            hits.add(new HitResult(plane, new Pose(new float[]{centre[0] + x / 1000f, centre[1], centre[2] + y / 1000f}, plane.getCenterPose().rotation)));
        }
        return hits;
    }
}
