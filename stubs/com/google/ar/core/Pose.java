// Stand-in for ARCore's Pose, not the library: a position and a rotation quaternion (x, y, z, w).
package com.google.ar.core;

public class Pose {

    public final float[] translation;
    public final float[] rotation;

    public Pose(float[] translation, float[] rotation) {
        this.translation = translation;
        this.rotation = rotation;
    }
}
