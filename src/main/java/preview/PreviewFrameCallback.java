package preview;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import common.Consumer;

/**
 * Called when the camera is done with an input surface: the texture and the surface are released
 * and the controller has one input less.
 */
public class PreviewFrameCallback implements Consumer {
    public final PreviewController controller;
    public final SurfaceTexture texture;
    public final Surface surface;

    public PreviewFrameCallback(PreviewController controller, SurfaceTexture texture, Surface surface) {
        this.controller = controller;
        this.texture = texture;
        this.surface = surface;
    }

    @Override
    public void accept(Object result) {
        texture.setOnFrameAvailableListener(null);
        texture.release();
        surface.release();
        controller.inputCount--;
    }
}
