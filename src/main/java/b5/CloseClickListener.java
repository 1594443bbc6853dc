/*
 * Click listener that finishes the activity it holds.
 */
package b5;

import android.app.Activity;
import android.view.View;

/** Close button of a full-screen activity (QR code scanner, AR view): finishes it. */
public class CloseClickListener implements View.OnClickListener {
    public final Activity activity;
    public final int kind;

    public CloseClickListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // onClick does the same for every kind value, so the same listener class serves each
        // full-screen screen.
        activity.finish();
    }
}
