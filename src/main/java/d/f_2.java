/*
 * A thin wrapper that keeps an ActivityResultLauncher and forwards launch calls to it.
 */
package d;

import androidx.activity.result.ActivityResultLauncher;

// A registered request to another screen or the system (permission, folder pick): launch starts it
// with its input; the result goes to the callback it was registered with.
public class f_2 {

    public final ActivityResultLauncher launcher;

    public f_2(ActivityResultLauncher launcher) {
        this.launcher = launcher;
    }

    public void launch(Object input) {
        // The input is handed straight to the launcher; launching one that is no longer registered
        // throws IllegalStateException.
        launcher.launch(input);
    }
}
