/*
 * Static and mutable, so a change applies to every later reader.
 */
package cb;

import android.util.Log;

/** Level of the app's logging (android.util.Log levels). */
public class Logging {
    public static int level = Log.INFO;
}
