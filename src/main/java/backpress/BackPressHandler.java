/*
 * Back-press callback, enabled from the start, that finishes its activity.
 */
package backpress;

import android.app.Activity;

import androidx.activity.OnBackPressedCallback;

// Back press handling of an activity: kind 1 closes the activity.
public class BackPressHandler extends OnBackPressedCallback {

    public final Activity activity;

    public final int kind;

    public BackPressHandler(Activity activity, int kind) {
        // Passing true enables the callback at once, so it takes back presses from the time it is
        // registered.
        super(true);
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void handleOnBackPressed() {
        // Only the default branch exists, so every kind finishes the activity.
        switch (kind) {
            default:
                activity.finish();
                break;
        }
    }
}
