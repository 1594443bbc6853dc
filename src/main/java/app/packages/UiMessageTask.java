package app.packages;

import android.app.Activity;
import android.widget.Toast;

/**
 * Shows a message from the script to the user on a screen; posted to the UI thread.
 */
public class UiMessageTask implements Runnable {
    public final Activity activity;
    public final String message;
    public final int kind;

    public UiMessageTask(Activity activity, String message, int kind) {
        this.activity = activity;
        this.message = message;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
        }
    }
}
