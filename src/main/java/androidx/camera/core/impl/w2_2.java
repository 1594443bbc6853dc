/*
 * Bundles one use case's four configurations, fixed at construction, with two mutable flags. Both
 * flags start false, so a new entry is neither attached nor active.
 */
package androidx.camera.core.impl;

import java.util.List;

// What a camera knows of one use case: its session config, use case config, capture config and
// surfaces, and whether it is attached (e) and active (f).
public class w2_2 {

    public final o2_2 a;

    public final y2_2 b;

    public final i_2 c;

    public final List d;

    public boolean e;

    public boolean f;

    public w2_2(o2_2 sessionConfig, y2_2 useCaseConfig, i_2 captureConfig, List surfaces) {
        this.a = sessionConfig;
        this.b = useCaseConfig;
        this.c = captureConfig;
        this.d = surfaces;
    }
}
