/*
 * Picks a module version by consulting a VersionSource for both versions.
 */
package modules;

import android.content.Context;
import selection.SelectionResult;

// Chooses between the local and the remote version of a module.
public interface VersionPolicy {
    SelectionResult selectModule(Context context, String moduleId, VersionSource source);
}
