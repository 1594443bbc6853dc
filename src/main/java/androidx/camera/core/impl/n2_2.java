/*
 * Accumulates session configurations in a raw list, in call order, keeping duplicates.
 */
package androidx.camera.core.impl;

import java.util.ArrayList;

// Collects the session configs of the active use cases of a camera.
public class n2_2 {

    public final ArrayList configs = new ArrayList();

    public void a(o2_2 sessionConfig) {
        configs.add(sessionConfig);
    }
}
