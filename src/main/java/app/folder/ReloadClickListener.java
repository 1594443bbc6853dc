/*
 * Click handler that reloads the viewer's current publication through the PSCViewer singleton,
 * passing false; values 0, 1 and every other value make that same call.
 */
package app.folder;

import android.view.View;

import com.dratazo.sdk.external.PSCViewer;

/**
 * Reloads the current publication when clicked.
 */
public final class ReloadClickListener implements View.OnClickListener {

    public final int value;

    public ReloadClickListener(int value) {
        this.value = value;
    }

    @Override
    public final void onClick(View v) {
        switch (value) {
            case 0:
            default:
                PSCViewer.getInstance().reloadCurrentPublication(false);
                break;
            case 1:
                PSCViewer.getInstance().reloadCurrentPublication(false);
                break;
        }
    }
}
