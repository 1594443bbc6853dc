/*
 * Holds only the Listener callback type, which reports either success or a failure carrying a
 * PSCException.
 */
package loader;

import com.dratazo.sdk.external.PSCException;

/** Loads a project's data through its script. */
public class ProjectLoader {
    /** Told whether the project data could be loaded. */
    public interface Listener {
        void onSuccess();

        void onFailure(PSCException error);
    }
}
