package app.ui;

import android.content.Context;

import camerause.CaptureUseCase;
import com.dratazo.sdk.core.ui.manager.PSCManager;

/**
 * Renderer that holds a text label; setting it triggers no redraw here.
 */
public final class LabeledView extends BaseRenderer {

    public String label;

    public LabeledView(Context context) {
        super(context);
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    /**
     * Takes a picture through the capture bound for the camera view of that id (DeferredTask kind
     * 9); ActionCallback kind 0 stores it and calls capturedPhoto. No bound camera takes none.
     */
    public final void takePicture(String cameraId) {
        CaptureUseCase capture = (CaptureUseCase) ((PSCManager) this.manager).cameras.captures.get(cameraId);
        if (capture != null) {
            capture.takePicture(new ActionCallback(this, 0));
        }
    }
}
