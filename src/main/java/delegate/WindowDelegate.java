/*
 * Holds the mutable window state that action mode code such as FadeListener shares. Those
 * listeners read and clear the fields directly, with no accessors in between.
 */
package delegate;

import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.PopupWindow;

import androidx.core.view.ViewPropertyAnimatorCompat;

import modes.ActionHandle;

// The window side of an activity's action modes: the window and its content root, the open action
// mode, the bar or popup that shows it and its fade animation.
public class WindowDelegate {

    public Window window;
    public ViewGroup subDecor;
    public ActionHandle actionMode;
    public View actionModeView;
    public PopupWindow actionModePopup;
    // Shows the popup once the window is laid out.
    public Runnable showActionModePopup;
    /**
     * Null while no fade runs; FadeListener sets it back to null when a fade ends.
     */
    public ViewPropertyAnimatorCompat fadeAnimation;
    // Whether the back key goes to the open action mode.
    public boolean backClosesActionMode;

    // Back closes the action mode only while one is open.
    public void refreshState() {
        // Must be called after actionMode changes, because the flag does not update on its own.
        backClosesActionMode = actionMode != null;
    }
}
