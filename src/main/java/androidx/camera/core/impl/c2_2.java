/*
 * Adds nothing to Quirks; it only gives the per-camera quirk list its own type.
 */
package androidx.camera.core.impl;

import java.util.List;

/** The quirks that apply to one camera. */
public class c2_2 extends Quirks {

    public c2_2(List<Object> quirks) {
        super(quirks);
    }
}
