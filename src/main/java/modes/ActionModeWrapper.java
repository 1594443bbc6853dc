/*
 * Adapts a support ActionMode to the platform ActionMode type; the library's
 * SupportActionModeWrapper does the forwarding.
 */
package modes;

import android.content.Context;

// A support action mode seen as a platform ActionMode, for platform action mode callbacks.
public class ActionModeWrapper extends androidx.appcompat.view.SupportActionModeWrapper {

    public ActionModeWrapper(Context context, ActionHandle mode) {
        super(context, mode);
    }
}
