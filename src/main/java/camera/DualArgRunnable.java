/*
 * Runs an action chosen by kind with an activity and a string. Kind 12 builds an intent for
 * PSCProjectFolderActivity, with the string parsed as its data URI.
 */
package camera;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity;

/**
 * A UI-thread task with a screen and a text argument; kind 12 hands a link that reached the
 * launcher to the publication screen already running, then closes the launcher.
 */
public class DualArgRunnable implements Runnable {
    public final Activity activity;
    public final String argument;
    public final int kind;

    public DualArgRunnable(Activity activity, String argument, int kind) {
        this.activity = activity;
        this.argument = argument;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 12) {
            Intent intent = new Intent(activity, PSCProjectFolderActivity.class);
            intent.setData(Uri.parse(argument));
            // REORDER_TO_FRONT brings an existing instance forward instead of stacking a new one.
            // SINGLE_TOP delivers the intent through onNewIntent when that instance is already on
            // top.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(intent);
            // The launcher finishes right after starting the screen, so Back does not return to
            // it.
            activity.finish();
        }
    }
}
