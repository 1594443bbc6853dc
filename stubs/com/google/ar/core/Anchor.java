// Stand-in for ARCore's Anchor, not the library: a fixed pose that content is attached to.
package com.google.ar.core;

public class Anchor {

    public final Pose pose;

    public Anchor(Pose pose) {
        this.pose = pose;
    }

    public Pose getPose() {
        return pose;
    }
}
