package k9;

import android.content.Context;

/** The versions of a dynamite module that are available: local (n) and remote (j). */
public interface b_2 {

    /** The version of the module bundled with the app, 0 when there is none. */
    int n(Context context, String moduleId);

    /** The version of the module the remote provider offers, 0 when there is none. */
    int j(Context context, String moduleId, boolean forceStaging);
}
