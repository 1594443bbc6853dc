package actions;

import android.content.DialogInterface;

import com.dratazo.viewer.activity.publication.PublicationActivity;

/**
 * Action of an alert button on a screen; kind 1 (publication screen) loads the publication again.
 */
public class ActivityAction implements Runnable, DialogInterface.OnClickListener {
    public final Object target;
    public final int kind;

    public ActivityAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            ((PublicationActivity) target).loadPublication();
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        run();
    }
}
