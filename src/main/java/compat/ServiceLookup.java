/*
 * Static wrapper over Context.getSystemService(Class); the caller must cast the returned Object.
 */
package compat;

import android.content.Context;

/** System services by class. */
public final class ServiceLookup {
    private ServiceLookup() {
    }

    /** The system service of the class, or null. */
    public static Object systemService(Context context, Class serviceClass) {
        return context.getSystemService(serviceClass);
    }
}
