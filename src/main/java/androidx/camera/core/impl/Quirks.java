/*
 * Keeps its own copy of the given quirk objects, so later changes to the caller's list do not
 * affect lookups, and answers lookups by class with null when none matches.
 */
package androidx.camera.core.impl;

import java.util.ArrayList;
import java.util.List;

/** The quirks (device specific workarounds) that apply. */
public class Quirks {

    public final List<Object> quirks;

    public Quirks(List<Object> quirks) {
        this.quirks = new ArrayList<>(quirks);
    }

    /** The quirk of the class, or null when it does not apply. */
    public Object get(Class quirkClass) {
        for (Object quirk : this.quirks) {
            // The first match in list order wins, and isInstance also matches subclasses of
            // quirkClass.
            if (quirkClass.isInstance(quirk)) {
                return quirk;
            }
        }
        return null;
    }
}
