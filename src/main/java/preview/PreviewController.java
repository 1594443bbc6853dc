package preview;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.view.Surface;

import capture.Closeable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Feeds camera input textures to the GL renderer and keeps the output surfaces it draws into.
 * New frames are taken in on the GL thread's handler.
 */
public class PreviewController implements SurfaceTexture.OnFrameAvailableListener {

    /** The GL side: its thread, its input texture ids and the output surfaces it draws into. */
    public static class Renderer {
        public boolean initialized;
        public Thread glThread;
        public int textureId;
        public int primaryTextureId;
        public int secondaryTextureId;
        public final ArrayList<Surface> surfaces = new ArrayList<>();

        public void registerSurface(Surface surface) {
            surfaces.add(surface);
        }
    }

    public final Renderer renderer = new Renderer();
    public int inputCount;
    public Executor executor;
    public Handler handler;
    public SurfaceTexture primaryTexture;
    public SurfaceTexture secondaryTexture;
    public final Map<Closeable, Surface> outputSurfaces = new HashMap<>();

    public PreviewController(Executor executor, Handler handler) {
        this.executor = executor;
        this.handler = handler;
    }

    /** Latches the new frame into its texture (on the GL thread). */
    @Override
    public void onFrameAvailable(SurfaceTexture texture) {
        texture.updateTexImage();
    }
}
