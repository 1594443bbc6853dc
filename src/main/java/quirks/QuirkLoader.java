/*
 * One static map shared by the whole process; it starts empty.
 */
package quirks;

import java.util.HashMap;
import java.util.Map;

/** The camera quirks loaded for this device, by quirk class (none is known to this build). */
public class QuirkLoader {
    public static final Map loaded = new HashMap();
}
