/*
 * Immutable tag bundle: the constructor copies the given map and wraps it read-only. Later changes
 * to the caller's map never show, and put or remove throws UnsupportedOperationException. A null
 * map throws NullPointerException.
 */
package androidx.camera.core.impl;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Tags attached to a capture (key to value), read back from its images. */
public class x_2 {

    /** The bundle without tags. */
    public static final x_2 b = new x_2(Collections.<String, Object>emptyMap());

    public final Map<String, Object> tags;

    public x_2(Map<String, Object> tags) {
        this.tags = Collections.unmodifiableMap(new HashMap<>(tags));
    }

    /** The value of the tag, or null. */
    public Object getTag(String key) {
        return this.tags.get(key);
    }
}
