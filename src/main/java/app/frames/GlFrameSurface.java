package app.frames;

import android.content.Context;

import app.gl.FrameSurface;

// GL surface that shows the frames of a frame animation: kind 1 draws ETC1 (.pkm) frames with
// GLES 3, kind 0 PNG frames with GLES 2. The renderer draws the image at imagePath.
public class GlFrameSurface extends FrameSurface implements FrameLoadable {

    public final int kind;

    public GlFrameRenderer renderer;

    // File of the frame to draw.
    public volatile String imagePath;

    public GlFrameSurface(Context context, int kind) {
        super(context);
        this.kind = kind;
    }

    @Override
    public void loadImage(String path) {
        imagePath = path;
        requestRender();
    }
}
