/*
 * Reports a module's local and remote version numbers as ints; only the remote query takes
 * forceStaging.
 */
package modules;

import android.content.Context;

// Tells which versions of a module exist: the one on the device and the one that can be fetched.
public interface VersionSource {
    int getLocalVersion(Context context, String moduleId);

    int getRemoteVersion(Context context, String moduleId, boolean forceStaging);
}
