/*
 * Holds constants only, and the private constructor prevents instances. The shared empty map is
 * immutable.
 */
package we;

import java.util.Collections;
import java.util.Map;

/** Shared default values. */
public final class Defaults {
    /** The empty value map. */
    public static final Map e = Collections.emptyMap();

    private Defaults() {
    }
}
