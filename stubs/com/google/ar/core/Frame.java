// Stand-in for ARCore's Frame, not the library: there is no AR camera here, so a frame has seen
// nothing and a hit test meets nothing.
package com.google.ar.core;

import java.util.ArrayList;
import java.util.List;

public class Frame {

    /** The trackables met by a ray through the screen point, nearest first. */
    public List<HitResult> hitTest(float x, float y) {
        return new ArrayList<>();
    }
}
