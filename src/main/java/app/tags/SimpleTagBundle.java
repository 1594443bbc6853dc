/*
 * Passes an empty immutable tag map to the superclass and records an int kind alongside it.
 */
package app.tags;

import androidx.camera.core.impl.x_2;

import java.util.Collections;

/**
 * A tag bundle without tags, for images that carry no tag information.
 */
public class SimpleTagBundle extends x_2 {
    public final int kind;

    public SimpleTagBundle(int kind) {
        super(Collections.<String, Object>emptyMap());
        this.kind = kind;
    }
}
