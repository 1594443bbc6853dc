/*
 * A Runnable holding an activity and a progress value; when run, it pushes the value into the
 * activity's progressBar.
 */
package progress;

import com.dratazo.viewer.activity.publication.PublicationActivity;

// Sets the progress bar of the publication screen to a value (run on the UI thread).
public class ProgressUpdateTask implements Runnable {
    public final PublicationActivity activity;
    public final int progress;
    public final int kind;

    public ProgressUpdateTask(PublicationActivity activity, int progress, int kind) {
        this.activity = activity;
        this.progress = progress;
        this.kind = kind;
    }

    @Override
    public void run() {
        // This touches a view, so run has to execute on the UI thread, e.g. through runOnUiThread.
        activity.progressBar.setProgress(progress);
    }
}
